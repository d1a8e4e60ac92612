/*
 * Checks that shutting the server down, which disables the plugin, ends the duty of on-duty staff:
 * the prefix goes back to the grey off-duty form and the mute given on duty is saved to the
 * all-time table.
 */
package com.evvinia.bukkit;

import static com.evvinia.bukkit.TestServer.*;
import static org.junit.jupiter.api.Assertions.*;

import com.evvinia.bukkit.database.StaffAllDatabase;

import litebans.api.Entry;
import litebans.api.Events;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class DisableTest {

    @Test
    void disableSavesOnDutyStaffAndSetsDisablePrefix() throws Exception {
        start();
        Player helper = join("Helper", "helper", "framestaffwork.work");
        helper.chat("/sw");
        Events.get().addEntry(new Entry("mute", "Helper", "spam", 60000));

        server.shutdown();
        assertEquals("§7[Хелпер] ", chat().getPlayerPrefix(helper));
        assertEquals("1", StaffAllDatabase.getData("Helper").get(2));
    }
}
