/*
 * Checks that the first four entries of SCRItems.MUSIC_DISCS appear in the creative tab with the
 * id jcraft:general. Each disc is then used on a jukebox at its own spot, and each box must stop
 * exactly at that disc's length. Last, the trophy is placed, broken, and must drop as an item
 * within 10 blocks of the player.
 */
package net.valmeno.scr;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.stream.IntStream;

import net.valmeno.scr.item.SCRRecordItem;
import net.valmeno.scr.registry.SCRItems;
import net.minecraft.*;
import standin.host.Host;
import standin.host.Trace;

import org.junit.jupiter.api.Test;

/** The four discs from the creative tab, each in a jukebox for its own length; the trophy places and drops itself. */
class DiscTest {
    @Test
    void discsPlayTheirLengthAndTheTrophyDropsItself() {
        Host host = Host.start();
        class_3222 p = host.player();
        Collection<class_1799> tab = class_7923.field_44687.method_10223(new class_2960("jcraft", "general")).method_47313();
        List<class_2619> boxes = new ArrayList<>();
        List<Integer> lengths = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            SCRRecordItem disc = (SCRRecordItem) SCRItems.MUSIC_DISCS.get(i).get();
            assertTrue(tab.stream().anyMatch(s -> s.method_31574(disc)));
            // The boxes sit 2 blocks apart along x: x = 3, 5, 7, 9 for i = 0 to 3, all at y 64 and
            // z 3.
            class_2338 pos = new class_2338(3 + 2 * i, 64, 3);
            host.overworld().method_8501(pos, class_2246.field_10223.method_9564());
            p.method_6122(class_1268.field_5808, new class_1799(disc));
            host.useBlock(p, pos, class_1268.field_5808);
            assertTrue(p.method_6047().method_7960());
            assertTrue(Trace.sounds.stream().anyMatch(s -> s.sound() == disc.method_8009()));
            boxes.add((class_2619) host.overworld().method_8321(pos));
            lengths.add(disc.method_44369());
        }
        // each still plays one tick before its length and is over at it
        int t = 0;
        // The check points are every length and that length minus one, sorted, with duplicates
        // removed. For lengths 100 and 200 the loop stops at 99, 100, 199 and 200. Only the gap
        // since the last check is ticked, so t is the total number of ticks since the discs went
        // in.
        for (int check : lengths.stream().flatMapToInt(l -> IntStream.of(l - 1, l)).sorted().distinct().toArray()) {
            host.tick(check - t);
            t = check;
            for (int i = 0; i < 4; i++) assertEquals(t < lengths.get(i), boxes.get(i).isRecordPlaying());
        }

        p.method_6122(class_1268.field_5808, new class_1799(SCRItems.REQUIEM_TROPHY.get()));
        // The click targets y 63, so the trophy is expected one block up, at y 64.
        host.useBlock(p, new class_2338(3, 63, 8), class_1268.field_5808);
        class_2338 trophy = new class_2338(3, 64, 8);
        assertInstanceOf(net.valmeno.scr.block.RequiemTrophyBlock.class, host.overworld().method_8320(trophy).method_26204());
        host.breakBlock(p, trophy);
        assertFalse(host.overworld().method_8390(class_1542.class, p.method_5829().method_1014(10),
                i -> i.method_6983().method_31574(SCRItems.REQUIEM_TROPHY.get())).isEmpty());
        host.stop();
    }
}
