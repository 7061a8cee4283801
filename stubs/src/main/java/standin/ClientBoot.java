// Stand-in for Forge: the client part of loading: model layers are registered and baked, renderers built.
package standin;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.ModelLayers;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.model.geom.builders.CubeDeformation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.eventbus.api.IEventBus;

public final class ClientBoot {
    public static final Map<ModelLayerLocation, ModelPart> LAYERS = new LinkedHashMap<>();
    public static final Map<EntityType<?>, EntityRenderer<?>> RENDERERS = new LinkedHashMap<>();

    public static void load(IEventBus modBus) {
        // Unlike the real client, which bakes every vanilla layer, this starts with the player
        // layer alone.
        Map<ModelLayerLocation, Supplier<LayerDefinition>> layers = new LinkedHashMap<>();
        // The vanilla layers the mod's renderers bake.
        layers.put(ModelLayers.PLAYER, () -> LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
        modBus.post(new EntityRenderersEvent.RegisterLayerDefinitions(layers));
        // Vanilla entity types get no renderers here, only mod-registered ones.
        Map<EntityType<?>, EntityRendererProvider<?>> providers = new LinkedHashMap<>();
        modBus.post(new EntityRenderersEvent.RegisterRenderers(providers));
        LAYERS.clear();
        layers.forEach((layer, def) -> LAYERS.put(layer, def.get().bakeRoot()));
        EntityRendererProvider.Context context = new EntityRendererProvider.Context(LAYERS);
        RENDERERS.clear();
        providers.forEach((type, provider) -> RENDERERS.put(type, provider.create(context)));
    }
}
