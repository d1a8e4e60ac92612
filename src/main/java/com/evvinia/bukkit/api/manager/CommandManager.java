package com.evvinia.bukkit.api.manager;

import com.evvinia.bukkit.Main;
import com.evvinia.bukkit.api.BaseCommand;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandMap;
import org.bukkit.command.CommandSender;

public enum CommandManager {
    INSTANCE;

    /**
     * Registers a command under the name and aliases in the server's command map, which the
     * server keeps in its "commandMap" field; each run is handed to the BaseCommand.
     */
    public void registerCommand(BaseCommand<?> baseCommand, String name, String[] aliases) {
        try {
            Field field = Bukkit.getServer().getClass().getDeclaredField("commandMap");
            field.setAccessible(true);
            CommandMap commandMap = (CommandMap) field.get(Bukkit.getServer());
            commandMap.register(Main.getInstance().getName().toLowerCase(), new Command(name, "", "/" + name, Arrays.asList(aliases)) {
                @Override
                public boolean execute(CommandSender sender, String label, String[] args) {
                    baseCommand.execute(sender, args);
                    return true;
                }
            });
        } catch (ReflectiveOperationException e) {
            e.printStackTrace();
        }
    }
}
