/*
 * Checks, on Robolectric's application context, that AlarmDbHandler stores two alarms and reads
 * each back by id: one with a full vocal message and one whose message was set to null. It also
 * checks the defaults the handler gives an alarm stored without a message.
 */
package com.example.appmeno.alarmsettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AlarmDbHandlerTest {

    @Test
    public void alarmReadsBackWithAndWithoutMessage() {
        AlarmDbHandler db = new AlarmDbHandler(RuntimeEnvironment.getApplication());
        // The trailing 5 is the id that getReminderById(5) reads below. The speed 1.5 and pitch
        // 0.5 given here are the values compared back within 0.001.
        VocalAlarmDTO withMessage = new VocalAlarmDTO(true, "wake", new VocalMessageDto("/r.3gp", "hello",
                VocalMessageDto.SayTime.YES_AP, VocalMessageDto.RepeatVocal.THREE_TIME, true, 5),
                1.5f, 0.5f, 9, "content://tone", "07:30", "01/02/2030", "1,2", true, true, 5);
        db.insertVocalAlarm(withMessage);
        // This shorter constructor takes the id, 6, first; nulling the message next makes the
        // handler store this alarm with no vocal message row.
        VocalAlarmDTO withoutMessage = new VocalAlarmDTO(6, "content://tone", "08:00", "01/02/2030");
        withoutMessage.setVocalMessage(null);
        db.insertVocalAlarm(withoutMessage);

        VocalAlarmDTO read = db.getReminderById(5);
        assertTrue(read.isAlarmOn());
        assertEquals("wake", read.getLabel());
        assertEquals(1.5f, read.getVocalSpeed(), 0.001);
        assertEquals(0.5f, read.getVocalPitch(), 0.001);
        assertEquals("07:30", read.getTime());
        assertEquals("hello", read.getVocalMessage().getPersonalizedText());
        assertEquals("/r.3gp", read.getVocalMessage().getVocalMessageUrl());
        assertEquals(VocalMessageDto.SayTime.YES_AP, read.getVocalMessage().getSayTime());
        assertEquals(VocalMessageDto.RepeatVocal.THREE_TIME, read.getVocalMessage().getRepeatVocal());

        VocalAlarmDTO bare = db.getReminderById(6);
        assertEquals(6, bare.getAlarmId());
        assertEquals("08:00", bare.getTime());
        // Nothing set the speed for this alarm, so 1.0 is the default expected on read-back.
        assertEquals(1.0f, bare.getVocalSpeed(), 0.001);
        // No message was stored for id 6, so the direct lookup gives null. The alarm read above
        // still carries a message object, with the default ONE_TIME repeat.
        assertNull(db.getVocalMessageById(6));
        assertEquals(VocalMessageDto.RepeatVocal.ONE_TIME, bare.getVocalMessage().getRepeatVocal());
        // Two rows show that the second insert added an alarm and did not replace the first.
        assertEquals(2, db.getReminders().size());
    }
}
