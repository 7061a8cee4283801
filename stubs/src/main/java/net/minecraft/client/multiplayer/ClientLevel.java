// Stand-in for Minecraft: the client's level, same dimension and blocks as a server level; records particles.
package net.minecraft.client.multiplayer;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
    public record Particle(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {}

    public final List<Particle> particles = new ArrayList<>();
    private final ServerLevel shared;

    public ClientLevel(ServerLevel shared) {
        super(shared.m_46472_(), true, shared);
        this.shared = shared;
    }

    // The entities this client sees: its server level's, as the game sends them over.
    public List<Entity> entitiesForRendering() {
        return shared.entities();
    }

    public void m_7106_(ParticleOptions type, double x, double y, double z, double dx, double dy, double dz) {
        particles.add(new Particle(type, x, y, z, dx, dy, dz));
    }
}
