package com.ralnevio.luzhaitongcheng.promo;

import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;

import com.ralnevio.luzhaitongcheng.R;
import com.ralnevio.luzhaitongcheng.TestSupport;
import com.ralnevio.luzhaitongcheng.WithBackend;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenIndexActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenLookSecretActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenMySecretActivity;
import com.ralnevio.luzhaitongcheng.activity.secretgarden.GardenPutSecretActivity;
import com.ralnevio.luzhaitongcheng.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J71: the secret garden — post an anonymous secret, see it under mine, others are dealt it. */
public class SecretGardenTest extends WithBackend {

    @Before
    public void setUp() throws Exception {
        TestSupport.login("13900000004", "test123");
        TestSupport.loginSession("13900000004", "test123");
    }

    @Test
    public void postASecretSeeItUnderMineAndAnotherUserIsDealtIt() throws Exception {
        GardenIndexActivity index = Robolectric.buildActivity(GardenIndexActivity.class).setup().get();
        TestSupport.click(index.findViewById(R.id.put_secret_layout));
        GardenPutSecretActivity put = Robolectric.buildActivity(GardenPutSecretActivity.class,
                shadowOf(index).getNextStartedActivityForResult().intent).setup().get();
        TestSupport.waitText(put, "吐槽");
        AdapterView<?> tags = (AdapterView<?>) put.findViewById(R.id.garden_putsecret_tag_ngv);
        tags.performItemClick(tags.getChildAt(4), 4, 4);
        ((EditText) put.findViewById(R.id.garden_putsecret_edit_et)).setText("楼下的装修声从早响到晚");
        TestSupport.click(put.findViewById(R.id.title_right_main_view));
        TestSupport.waitFor(() -> Backend.rows("secret").size() == 2);
        TestSupport.waitToast("发布成功");
        Map<String, Object> secret = Backend.rows("secret").get(1);
        assertEquals("5", String.valueOf(secret.get("typeid")));
        assertEquals("4", String.valueOf(secret.get("userid")));

        GardenMySecretActivity mine = Robolectric.buildActivity(GardenMySecretActivity.class).setup().get();
        TestSupport.waitText(mine, "楼下的装修声从早响到晚");

        TestSupport.login("13900000001", "admin123");
        GardenLookSecretActivity look = Robolectric.buildActivity(GardenLookSecretActivity.class).setup().get();
        TestSupport.waitText(look, "楼下的装修声从早响到晚");
    }

    @Test
    public void aShortSecretIsRefusedAndEachSecretIsDealtOnce() throws Exception {
        GardenPutSecretActivity put = Robolectric.buildActivity(GardenPutSecretActivity.class).setup().get();
        TestSupport.waitText(put, "吐槽");
        ((EditText) put.findViewById(R.id.garden_putsecret_edit_et)).setText("好吵啊");
        TestSupport.click(put.findViewById(R.id.title_right_main_view));
        assertEquals("您想要发布的秘密不能少于5个字哦!", TestSupport.toast());
        assertEquals(1, Backend.rows("secret").size());

        // the seed secret is the user's own: not dealt to them; another user is dealt it once
        GardenLookSecretActivity own = Robolectric.buildActivity(GardenLookSecretActivity.class).setup().get();
        TestSupport.waitFor(() -> answered(own));
        assertFalse(TestSupport.shows(own, "今天心情特别好"));
        TestSupport.login("13900000001", "admin123");
        GardenLookSecretActivity first = Robolectric.buildActivity(GardenLookSecretActivity.class).setup().get();
        TestSupport.waitText(first, "今天心情特别好");
        GardenLookSecretActivity again = Robolectric.buildActivity(GardenLookSecretActivity.class).setup().get();
        TestSupport.waitFor(() -> answered(again));
        assertFalse(TestSupport.shows(again, "今天心情特别好"));
    }

    /** The look screen hides its loading view once the list has answered. */
    private static boolean answered(GardenLookSecretActivity look) {
        return look.findViewById(R.id.load_data_view).getVisibility() != View.VISIBLE;
    }
}
