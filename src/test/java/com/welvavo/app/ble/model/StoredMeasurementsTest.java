/*
 * Writes rows with raw SQL into LitePal's tables, without the models' save, then reads them back
 * through the models' static queries and deletes devices by id. The checks show which column feeds
 * which getter and that string columns left unset come back as "". They also show that deleteById
 * accepts a string or a number and returns the count of rows removed.
 */
package com.welvavo.app.ble.model;

import static org.junit.Assert.assertEquals;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StoredMeasurementsTest {

    @Test
    public void storedRowsComeBackAndDevicesAreDeletedById() {
        SQLiteDatabase db = LitePal.getDatabase();
        db.execSQL("INSERT INTO BodyfatDataInfo (mMeasureTime, mWeight, mBmi) VALUES (?, ?, ?)",
                new Object[]{"2026-12-15 08:00", "72.5", "23.1"});
        db.execSQL("INSERT INTO BpDataInfo (mSystolic, mDiastolic, mPulse, mMeasureTime) VALUES (?, ?, ?, ?)",
                new Object[]{120, 80, 66, 1765785600000L});
        // Inserted into an empty table, the three devices get ids 1, 2 and 3 in order.
        for (String name : new String[]{"BP-1", "BP-2", "BP-3"}) {
            db.execSQL("INSERT INTO BpDeviceInfo (mDeviceName) VALUES (?)", new Object[]{name});
        }

        BodyfatDataInfo fat = BodyfatDataInfo.getAllDeviceInfo().get(0);
        assertEquals(1, fat.getId());
        assertEquals("2026-12-15 08:00", fat.getmMeasureTime());
        assertEquals("72.5", fat.getmWeight());
        assertEquals("23.1", fat.getmBmi());
        BpDataInfo bp = BpDataInfo.getAllBpDataInfo().get(0);
        assertEquals(120, bp.getmSystolic());
        assertEquals(80, bp.getmDiastolic());
        assertEquals(66, bp.getmPulse());
        assertEquals(1765785600000L, bp.getmMeasureTime());
        assertEquals("", bp.getmDeviceType());
        assertEquals(3, BpDeviceInfo.getAllDeviceInfo().size());

        // Deletes id 1 given as a string. Deleting id 3 then returns 1, and repeating it returns
        // 0, leaving only BP-2.
        BpDeviceInfo.deleteById("1");
        assertEquals(1, BpDeviceInfo.deleteById(3));
        assertEquals(0, BpDeviceInfo.deleteById(3));
        List<BpDeviceInfo> left = BpDeviceInfo.getAllDeviceInfo();
        assertEquals(1, left.size());
        assertEquals("BP-2", left.get(0).getmDeviceName());
        assertEquals("", left.get(0).getmDeviceAddress());
    }
}
