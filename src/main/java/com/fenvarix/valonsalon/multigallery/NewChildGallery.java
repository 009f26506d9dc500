/*
 * Shows one nested level of a salon's galleries. A background task fetches the child galleries of
 * the gallery id this activity was started with. It splits them by gallery_type: "3" goes to a
 * grid of images and any other value to a tappable list of sub-galleries. A grid tap opens
 * GalleryDescription for that image. A list tap reads the child's embedded children JSON, with no
 * second fetch, and opens either the image gallery screen or another instance of this activity one
 * level deeper. Both adapters read the activity's two lists, which the task refills before
 * attaching them.
 */
package com.fenvarix.valonsalon.multigallery;

import android.app.Activity;
import android.app.ActivityOptions;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;
import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.ServerMethod;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.footer.Footer;
import com.fenvarix.valonsalon.header.Header;
import com.fenvarix.valonsalon.imagegallery.Utils;
import com.fenvarix.valonsalon.modules.MenuObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewChildGallery extends Activity implements AdapterView.OnItemClickListener {

    /**
     * id and module_id keep the int extras as decimal strings so they can be joined into the
     * request URL; module_id is parsed back to an int whenever it is passed on.
     */
    String id, module_id, title;
    /**
     * Sub-gallery entries for the list, read by row position in SampleAdapter; file holds a
     * child's raw children JSON when it has one.
     */
    ArrayList<MenuObj> mylist = new ArrayList<MenuObj>();
    /**
     * Each instance of this activity has its own list, so a deeper level leaves this one's grid as
     * it was. Each finished load clears and refills it, and onItemClick reads it by grid position.
     */
    public ArrayList<MenuObj> myListImages = new ArrayList<>();
    Context ctx;
    ListView lv;

    GridView gridView;
    SampleAdapter adapter;
    Footer footer;
    /**
     * Square edge, in pixels, that Picasso resizes each grid thumbnail to before center cropping.
     */
    private int mImageThumbSize = 100;
    private int mImageThumbSpacing = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_level_gallery);

        footer = (Footer) findViewById(R.id.footer);
        footer.setVisibility(View.GONE);

        ctx = this;
        lv = (ListView)findViewById(R.id.listView1);

        gridView = (GridView) findViewById(R.id.grid_view);
        gridView.setOnItemClickListener(this);

        Header header = (Header) findViewById(R.id.header);

        // Bundle.getInt returns 0 when the key is absent, so a start without "id" requests the
        // child galleries of id 0.
        id = "" + getIntent().getExtras().getInt("id");
        module_id = "" + getIntent().getExtras().getInt("module_id");
        title = getIntent().getStringExtra("galName");
        header.setActivityAndTitle(this, title);

        // The list and grid have no adapters until this task's onPostExecute sets them, so taps
        // can only happen after the load.
        new DownloadFilesTask().execute();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View v, int position, long id) {

        // Position indexes myListImages directly because ImageAdapter lays out that list in the
        // same order.
        Intent i = new Intent(ctx, GalleryDescription.class);
        i.putExtra("staffObj", myListImages.get(position).link);
        i.putExtra("extra_image", position);

        // The scale-up transition grows the new screen from the tapped cell's bounds; on older
        // releases the screen starts without the animation.
        if (Utils.hasJellyBean()) {
            ActivityOptions options = ActivityOptions.makeScaleUpAnimation(v,
                    0, 0, v.getWidth(), v.getHeight());
            startActivity(i, options.toBundle());
        } else {
            startActivity(i);
        }
    }

    /**
     * Grid adapter over myListImages; the item and id it reports are the position itself.
     */
    class ImageAdapter extends BaseAdapter {
        private final Context mContext;
        LayoutInflater li;

        public ImageAdapter(Context context) {
            super();
            mContext = context;
            li = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return myListImages.size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public boolean hasStableIds() {
            return true;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A fresh row is inflated on every call, and convertView is not reused.
            View row = li.inflate(R.layout.grid_imagelistitem, null);

            ImageView img = (ImageView) row.findViewById(R.id.profile_pic);
            TextView ttl = (TextView) row.findViewById(R.id.staffName);
            LinearLayout descLay = (LinearLayout) row.findViewById(R.id.title_layout);
            img.setScaleType(ImageView.ScaleType.CENTER_CROP);

            ttl.setText(myListImages.get(position).title);
            // Picasso shows the loading icon until the gallery_image URL loads, then fits the
            // image to 100 by 100 pixels and crops the overflow evenly.
            Picasso.get().load(myListImages.get(position).link).placeholder(R.drawable.loading_icon).
                    resize(mImageThumbSize, mImageThumbSize)
                    .centerCrop().into(img);

            return row;

        }
    }

    /**
     * List adapter over mylist; each row's tap decides where that sub-gallery leads.
     */
    class SampleAdapter extends BaseAdapter {
        Context ct;
        LayoutInflater li;
        TextView title;
        ImageView imageView, arrow;
        String suburl;

        public SampleAdapter(Context ctx) {
            super();
            ct = ctx;
        }

        @Override
        public int getCount() {
            return mylist.size();
        }


        @Override
        public Object getItem(int pos) {
            return pos;
        }


        @Override
        public long getItemId(int arg0) {
            return arg0;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            li = (LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View row = li.inflate(R.layout.special_listitem, null);

            title = (TextView) row.findViewById(R.id.sp_title);
            arrow = (ImageView) row.findViewById(R.id.sp_arrow);

            title.setText(mylist.get(position).title);
            // position is final, so the listener reads the entry for its own row when tapped.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // An entry with a children string is a group, and its children decide the
                    // route. An entry without one skips to the end and opens Gallery with
                    // status_go set.
                    if (mylist.get(position).file != null) {
                        try {
                            // getString throws here on a missing title or gallery_id. The catch
                            // then skips the count, and the check below opens this activity for
                            // the group, the same as when some child nests.
                            JSONArray jsonArray = new JSONArray(mylist.get(position).file);
                            // counts the children that have children of their own
                            int nestedCount = 0;
                            // This loop only counts; the MenuObj built for each child is never
                            // kept. For example, 4 children where 2 carry "children" gives
                            // nestedCount 2.
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject jsonObject = jsonArray.getJSONObject(j);
                                MenuObj co = new MenuObj();
                                co.title = jsonObject.getString("title");
                                co.desc = jsonObject.getString("gallery_id");
                                if (jsonObject.has("children")) {
                                    co.file = jsonObject.getString("children");
                                    nestedCount += 1;
                                }
                            }

                            Log.e("RotateBitmap", "onClick: nestedCount " + nestedCount);
                            // With no nested grandchildren, for example 3 children and none
                            // carrying "children", the group's images open directly in Gallery
                            // under the group's gallery_id.
                            if (nestedCount == 0) {
                                Log.e("RotateBitmap", "onClick: state 1");
                                Intent i = new Intent(NewChildGallery.this, Gallery.class);
                                i.putExtra("module_id", Integer.parseInt(module_id));
                                i.putExtra("id", Integer.parseInt(mylist.get(position).desc));
                                i.putExtra("galName", mylist.get(position).title);
                                startActivity(i);
                                return;
                            }
                        } catch (JSONException e) {
                            // Control continues below, where a non-null file still opens the
                            // deeper level.
                            e.printStackTrace();
                        }

                        // Reached when at least one child nests or when parsing failed. It opens
                        // another NewChildGallery for the group's gallery_id, and that instance
                        // fetches its own children.
                        if (mylist.get(position).file != null) {
                            Intent i = new Intent(NewChildGallery.this, NewChildGallery.class);
                            i.putExtra("module_id", Integer.parseInt(module_id));
                            i.putExtra("id", Integer.parseInt(mylist.get(position).desc));
                            i.putExtra("galName", mylist.get(position).title);
                            startActivity(i);
                        }
                        // Returning here keeps the leaf path below from also running for a group.
                        return;
                    }

                    Log.e("RotateBitmap", "onClick: state 2" );
                    Intent i = new Intent(NewChildGallery.this, Gallery.class);
                    i.putExtra("module_id", Integer.parseInt(module_id));
                    i.putExtra("id", Integer.parseInt(mylist.get(position).desc));
                    i.putExtra("galName", mylist.get(position).title);
                    // status_go is set only on this path, for entries that carry no children.
                    i.putExtra("status_go", true);
                    startActivity(i);

                }
            });
            return row;

        }

    }

    /**
     * Fetches this level's children off the main thread and fills both lists on the main thread,
     * with a progress dialog showing meanwhile.
     */
    private class DownloadFilesTask extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(NewChildGallery.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        protected String doInBackground(Void... params) {

            // Request path is the gallery base URL, the salon id, the module id, then
            // "/child-galleries/" and this screen's gallery id.
            String sourceCode = ServerMethod.getSourceCode(Globals.URL_GALLERY
                    + Globals.SALON_ID + "/" + module_id + "/child-galleries/" + id);

            return sourceCode;
        }

        protected void onPostExecute(String result) {

            // Clearing first keeps a repeated load from doubling the entries.
            mylist.clear();
            myListImages.clear();

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MenuObj co = new MenuObj();
                    co.title = jsonObject.getString("title");
                    co.desc = jsonObject.getString("gallery_id");
                    // gallery_image is read for every entry, list entries included; a missing key
                    // throws and ends the loop.
                    co.link = jsonObject.getString("gallery_image");
                    // Kept for the list's tap, which routes by the children's own children.
                    if (jsonObject.has("children")) {
                        co.file = jsonObject.getString("children");
                    }
                    // Only the exact string "3" sends an entry to the image grid; any other
                    // gallery_type becomes a list row.
                    if (jsonObject.getString("gallery_type").equals("3")) {
                        myListImages.add(co);
                    } else {
                        mylist.add(co);
                    }
                }
            } catch (JSONException e) {
                // A JSONException at entry k leaves entries 0 to k-1 in the lists, and those
                // entries still show.
                e.printStackTrace();
            }

            // The dialog closes and both adapters are attached even after a parse failure, so a
            // bad response gives a partial or empty screen.
            pd.cancel();
            adapter = new SampleAdapter(ctx);
            lv.setAdapter(adapter);

            gridView.setAdapter(new ImageAdapter(NewChildGallery.this));

        }

    }

}
