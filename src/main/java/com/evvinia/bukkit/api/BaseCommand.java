package com.evvinia.bukkit.api;

import com.evvinia.bukkit.api.annotation.CommandPermission;
import com.evvinia.bukkit.utils.ColorUtil;
import com.evvinia.bukkit.utils.ConfigUtil;

import java.lang.reflect.ParameterizedType;

import lombok.Getter;
import org.bukkit.command.CommandSender;

/**
 * A command typed to its sender: the class's {@link CommandPermission} is checked first, then a
 * sender of the type T gets the arguments.
 */
@Getter
public abstract class BaseCommand<T extends CommandSender> {

    private final String name;
    private final String[] aliases;

    public BaseCommand(String name, String[] aliases) {
        this.name = name;
        this.aliases = aliases;
    }

    @SuppressWarnings("unchecked")
    public void execute(CommandSender sender, String[] args) {
        CommandPermission permission = getClass().getAnnotation(CommandPermission.class);
        if (permission != null && !sender.hasPermission(permission.permission().getPermission())) {
            sender.sendMessage(ConfigUtil.getColorizedString("permission_message"));
            return;
        }

        // T is read from the subclass's declaration, for example Player in BaseMegaCommand<Player>.
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        if (!type.isInstance(sender)) {
            sender.sendMessage(ColorUtil.colorize("&cЭта команда доступна только игрокам."));
            return;
        }
        onCommand((T) sender, args);
    }

    protected abstract void onCommand(T sender, String[] args);
}
