/*
 * Permission nodes that commands require through the CommandPermission annotation, read as strings
 * by BaseCommand.
 */
package com.evvinia.bukkit.constants;

import lombok.Getter;
import lombok.RequiredArgsConstructor;

@Getter
@RequiredArgsConstructor
public enum Permissions {
    WORK("framestaffwork.work"),
    VIEW("framestaffwork.view"),
    ADMIN("framestaffwork.admin");

    private final String permission;
}
