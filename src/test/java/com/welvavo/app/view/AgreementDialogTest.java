/*
 * Shows AgreementDialog over a real activity and checks that its window fills the screen in both
 * directions. Clicking each of its four views must call the one listener given to the constructor,
 * once each and in order.
 */
package com.welvavo.app.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.welvavo.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AgreementDialogTest {

    @Test
    public void eachViewReachesTheOneListener() {
        // setup takes the activity to resumed, so the dialog has a window to attach to.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Integer> clicked = new ArrayList<>();
        AgreementDialog dialog = new AgreementDialog(activity, v -> clicked.add(v.getId()));
        dialog.show();
        assertTrue(dialog.isShowing());
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, attributes.height);

        List<Integer> ids = Arrays.asList(R.id.tv_user, R.id.tv_privacy, R.id.bt_pass, R.id.bt_no_pass);
        for (int id : ids) {
            View view = dialog.findViewById(id);
            view.performClick();
        }
        // Comparing whole lists also proves each click was reported once, in click order.
        assertEquals(ids, clicked);
    }
}
