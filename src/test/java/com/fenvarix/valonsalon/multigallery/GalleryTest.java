/*
 * Drives the multi-level gallery screens in Robolectric against SalonServer's sample data.
 * NewGallery lists a module's top galleries; a gallery with sub-galleries opens NewChildGallery,
 * which grids its own images and lists its sub-galleries; a leaf gallery opens Gallery; and an
 * image opens GalleryDescription. Rows are built through each adapter's getView and clicked
 * directly. The last test checks that Gson maps the server's snake_case keys onto the data models.
 */
package com.fenvarix.valonsalon.multigallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.SalonTestBase;
import com.fenvarix.valonsalon.pojos.GetMedSpaSubMenuListVo;
import com.fenvarix.valonsalon.pojos.Location;
import com.fenvarix.valonsalon.pojos.Wallet;
import com.google.gson.Gson;

import org.junit.Test;
import org.robolectric.Robolectric;

public class GalleryTest extends SalonTestBase {

    private static <T extends Activity> T open(Class<T> screen, int moduleId, int id) {
        Intent intent = new Intent().putExtra("module_id", moduleId).putExtra("id", id).putExtra("galName", "Gallery");
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static int count(Activity screen, int id) {
        AdapterView<?> view = screen.findViewById(id);
        // -1 while no adapter is set, so a count of 0 means loaded and empty, which the
        // unknown-gallery test relies on.
        return view.getAdapter() == null ? -1 : view.getAdapter().getCount();
    }

    private static View item(Activity screen, int id, int position) {
        AdapterView<?> view = screen.findViewById(id);
        return view.getAdapter().getView(position, null, view);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void galleriesAreListedAndALeafGalleryShowsItsImages() throws Exception {
        NewGallery galleries = open(NewGallery.class, 5, 0);
        // Sample module 5 has two top galleries, in this order.
        waitUntil(() -> count(galleries, R.id.listView1) == 2);
        assertEquals("Hair Styles", text(item(galleries, R.id.listView1, 0), R.id.sp_title));
        assertEquals("Nails", text(item(galleries, R.id.listView1, 1), R.id.sp_title));

        item(galleries, R.id.listView1, 1).performClick();
        // Waits until Robolectric records a started activity before next takes it.
        waitUntil(() -> org.robolectric.Shadows.shadowOf(galleries).peekNextStartedActivity() != null);
        Gallery nails = next(galleries, Gallery.class);
        // Nails has no sub-galleries, so it opens in Gallery, whose grid holds its two images.
        waitUntil(() -> count(nails, R.id.grid_view) == 2);
        assertEquals("Ombre", text(item(nails, R.id.grid_view, 1), R.id.staffName));

        GridView grid = nails.findViewById(R.id.grid_view);
        // Clicking image 1 in the grid opens its description screen, which loads the picture
        // through Picasso.
        grid.performItemClick(item(nails, R.id.grid_view, 1), 1, 1);
        GalleryDescription image = next(nails, GalleryDescription.class);
        waitUntil(() -> ((ImageView) image.findViewById(R.id.event_image)).getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void galleryWithSubGalleriesListsThemAndGridsItsImages() throws Exception {
        NewGallery galleries = open(NewGallery.class, 5, 0);
        waitUntil(() -> count(galleries, R.id.listView1) == 2);
        item(galleries, R.id.listView1, 0).performClick();
        waitUntil(() -> org.robolectric.Shadows.shadowOf(galleries).peekNextStartedActivity() != null);
        // Hair Styles has sub-galleries, so it opens in NewChildGallery with one image of its own
        // and two sub-galleries.
        NewChildGallery hair = next(galleries, NewChildGallery.class);
        waitUntil(() -> count(hair, R.id.grid_view) == 1);
        assertEquals(2, count(hair, R.id.listView1));
        assertEquals("Layers", text(item(hair, R.id.grid_view, 0), R.id.staffName));

        item(hair, R.id.listView1, 0).performClick();
        // The first sub-gallery is a leaf, opened in Gallery with its id 511 in the "id" extra.
        assertEquals(511, next(hair, Gallery.class).getIntent().getIntExtra("id", 0));
        item(hair, R.id.listView1, 1).performClick();
        // The second has sub-galleries of its own, so it opens another NewChildGallery, which
        // lists Braids.
        NewChildGallery longHair = next(hair, NewChildGallery.class);
        waitUntil(() -> count(longHair, R.id.listView1) == 1);
        assertEquals("Braids", text(item(longHair, R.id.listView1, 0), R.id.sp_title));
        // Opening the deeper level leaves the parent screen's grid on its own images.
        assertEquals("Layers", text(item(hair, R.id.grid_view, 0), R.id.staffName));
    }

    @Test
    public void noGalleryGoesBackAndAnUnknownGalleryShowsNothing() throws Exception {
        // Module 6 has no galleries, so the server answers with an empty array, a dialog says so,
        // and its OK button closes the screen.
        NewGallery none = open(NewGallery.class, 6, 0);
        assertEquals("There is no Gallery currently. Please check back later.", dialogMessage());
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        assertTrue(none.isFinishing());

        // Id 999 matches no gallery and the server answers 404; both adapters still end up set and
        // empty, so count gives 0 rather than -1.
        NewChildGallery unknown = open(NewChildGallery.class, 5, 999);
        waitUntil(() -> count(unknown, R.id.grid_view) == 0);
        assertEquals(0, count(unknown, R.id.listView1));
    }

    @Test
    public void dataModelsReadTheServersNames() {
        Gson gson = new Gson();
        // Snake_case keys fill camelCase fields; salon_id is absent, so it stays null and toString
        // shows it as <null>.
        Location location = gson.fromJson("{\"salon_name\":\"Salon\",\"salon_latitude\":\"40.7\",\"salon_zip\":\"01234\"}", Location.class);
        assertEquals("40.7", location.getSalonLatitude());
        assertTrue(location.toString().contains("salonName=Salon,salonId=<null>,salonLatitude=40.7"));
        Wallet wallet = gson.fromJson("{\"wallet_title\":\"Gift\",\"wallet_exp_date\":\"2027-01-01\"}", Wallet.class);
        assertTrue(wallet.toString().contains("walletTitle=Gift") && wallet.toString().contains("walletExpDate=2027-01-01"));
        GetMedSpaSubMenuListVo menu = gson.fromJson("{\"sub_menu_title\":\"Facial\",\"website_sub_menu_price\":\"40\"}", GetMedSpaSubMenuListVo.class);
        assertEquals("Facial", menu.getSubMenuTitle());
        assertTrue(menu.toString().contains("websiteSubMenuPrice=40"));
    }
}
