package com.evvinia.bukkit.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Arrays;

import org.bukkit.command.CommandSender;

/**
 * A command with subcommands: the first word names a {@link Subcommand} method, in any letter case,
 * which gets the sender and the remaining words. No word, or an unknown one, calls onUsage.
 */
public abstract class BaseMegaCommand<T extends CommandSender> extends BaseCommand<T> {

    @Retention(RetentionPolicy.RUNTIME)
    @Target(ElementType.METHOD)
    public @interface Subcommand {
    }

    public BaseMegaCommand(String name, String[] aliases) {
        super(name, aliases);
    }

    protected abstract void onUsage(T sender);

    @Override
    protected void onCommand(T sender, String[] args) {
        if (args.length > 0) {
            for (Method method : getClass().getDeclaredMethods()) {
                if (!method.isAnnotationPresent(Subcommand.class) || !method.getName().equalsIgnoreCase(args[0])) continue;
                try {
                    method.setAccessible(true);
                    method.invoke(this, sender, Arrays.copyOfRange(args, 1, args.length));
                } catch (InvocationTargetException e) {
                    throw new IllegalStateException("Subcommand " + method.getName() + " failed", e.getCause());
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
        }
        onUsage(sender);
    }
}
