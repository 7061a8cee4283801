// The example: starts the stand-in with the mod, connects one player, and runs each line of standard input
// as that player's command (a line starting with /) or chat, printing what the player is shown.
package example;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

public class Example {
    public static void main(String[] args) throws IOException {
        Host.start();
        ServerPlayer player = Host.connect("Player");
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int chatSeen = 0, barSeen = 0;
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            Host.chat(Host.player, line.trim());
            Host.tick(20);
            player = Host.player;
            for (Component c : player.chat.subList(chatSeen, player.chat.size())) System.out.println(c.getString());
            for (Component c : player.actionBar.subList(barSeen, player.actionBar.size())) System.out.println("[action bar] " + c.getString());
            chatSeen = player.chat.size();
            barSeen = player.actionBar.size();
            if (player.f_8906_.disconnectReason != null) {
                System.out.println("[disconnected] " + player.f_8906_.disconnectReason.getString());
                break;
            }
        }
        System.exit(0);
    }
}
