/*
 * Holds a Permissions constant; runtime retention lets command code read it through reflection.
 */
package com.evvinia.bukkit.api.annotation;

import com.evvinia.bukkit.constants.Permissions;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CommandPermission {
    Permissions permission();
}
