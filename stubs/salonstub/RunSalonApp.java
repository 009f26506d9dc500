package salonstub;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.SpaHome;
import com.squareup.picasso.PicassoProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app on this machine, not a test: the stand-in server with its sample data on
 * loopback, then the launcher SpaHome in Robolectric, the phone's stand-in, as the device whose
 * appointments the sample data holds. It prints what SpaHome shows, then opens each of its entries
 * as a user would and prints what that screen shows. Run: mvn -q test -Dtest=RunSalonApp
 */
@RunWith(RobolectricTestRunner.class)
public class RunSalonApp {

    @Test
    @SuppressWarnings("unchecked")
    public void run() throws Exception {
        SalonServer.start();
        Robolectric.setupContentProvider(PicassoProvider.class);
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "5d1f7a3c9e2b4f60");
        SpaHome home = Robolectric.buildActivity(SpaHome.class).setup().get();
        settle();
        System.out.println("SpaHome: " + shown(home.getWindow().getDecorView()) + "\n  salon location: " + SpaHome.lat + "," + SpaHome.lon);

        for (int entry : new int[] {R.id.appointments, R.id.events, R.id.gallery}) {
            home.findViewById(entry).performClick();
            Intent intent = shadowOf(home).getNextStartedActivity();
            Class<Activity> screen = (Class<Activity>) Class.forName(intent.getComponent().getClassName());
            Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
            settle();
            Dialog note = ShadowDialog.getLatestDialog();
            if (note != null && note.isShowing()) {
                System.out.println(screen.getSimpleName() + " note: " + shown(note.getWindow().getDecorView()));
                note.findViewById(R.id.tv_ok).performClick();
                settle();
            }
            System.out.println(screen.getSimpleName() + ": " + shown(activity.getWindow().getDecorView()));
        }
    }

    private static void settle() throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
    }

    private static String shown(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            String text = ((TextView) view).getText().toString().replace("\n", " ");
            return text.isEmpty() ? "" : "[" + text + "] ";
        }
        StringBuilder texts = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.append(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts.toString();
    }
}
