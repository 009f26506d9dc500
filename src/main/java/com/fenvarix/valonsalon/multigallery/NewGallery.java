/*
 * Opens the top level of a salon's gallery module. A background task fetches the module's
 * galleries, keeps those whose gallery_type is not "3" and lists them by title; if none remain, it
 * shows an alert and goes back. Tapping a row starts a second task, Checkforthechild, which
 * fetches that gallery's children and counts how many have children of their own. A count of zero
 * opens Gallery for the images; otherwise NewChildGallery opens and handles the deeper levels.
 * Both tasks build their URLs from module_id, taken from the launching intent.
 */
package com.fenvarix.valonsalon.multigallery;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvarix.valonsalon.R;
import com.fenvarix.valonsalon.ServerMethod;
import com.fenvarix.valonsalon.appointments.AppointmentList;
import com.fenvarix.valonsalon.constants.Globals;
import com.fenvarix.valonsalon.footer.Footer;
import com.fenvarix.valonsalon.header.Header;
import com.fenvarix.valonsalon.modules.MenuObj;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewGallery extends Activity {

    String  module_id, title;
    /**
     * Galleries shown as rows; desc holds gallery_id as a string and is parsed to an int when a
     * row is tapped.
     */
    ArrayList<MenuObj> mylist = new ArrayList<>();
    ArrayList<MenuObj> mylistImages = new ArrayList<>();
    Context ctx;
    ListView lv;
    SampleAdapter adapter;
    Footer footer;
    private int mImageThumbSize = 100;
    private int mImageThumbSpacing = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.multi_level_gallery);

        footer = (Footer) findViewById(R.id.footer);
        footer.setVisibility(View.GONE);

        ctx = this;
        lv = (ListView) findViewById(R.id.listView1);


        Header header = (Header) findViewById(R.id.header);

        // getInt yields 0 if "module_id" is absent; the value is kept as a string for URLs and
        // parsed back for the next screen's extras.
        module_id = "" + getIntent().getExtras().getInt("module_id");
        title = getIntent().getStringExtra("galName");
        header.setActivityAndTitle(this, title);

        new DownloadFilesTask().execute();

    }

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

            // position is final, so the listener reads this row's entry at tap time.
            title.setText(mylist.get(position).title);
            row.setOnClickListener(new View.OnClickListener() {



                @Override
                public void onClick(View v) {

                    // desc must be a decimal integer string, because parseInt throws otherwise;
                    // the task receives both the id and the title to pass on.
                    new Checkforthechild(Integer.parseInt(mylist.get(position).desc),mylist.get(position).title).execute();


                }
            });
            return row;

        }

    }

    private class DownloadFilesTask extends AsyncTask<Void, Integer, String> {

        ProgressDialog pd;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pd = new ProgressDialog(NewGallery.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        protected String doInBackground(Void... params) {

            // Top-level request is the gallery base URL, the salon id, then the module id, with no
            // child path.
            String sourceCode = ServerMethod.getSourceCode(Globals.URL_GALLERY
                    + Globals.SALON_ID + "/" + module_id);

            return sourceCode;
        }

        protected void onPostExecute(String result) {

            mylist.clear();

            try {
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MenuObj co = new MenuObj();

                    // Type "3" entries are skipped at this level, so their title, id and image
                    // keys are never read.
                    if (!jsonObject.getString("gallery_type").equals("3")) {
                        co.title = jsonObject.getString("title");
                        co.desc = jsonObject.getString("gallery_id");
                        co.link = jsonObject.getString("gallery_image");
                        mylist.add(co);
                    }

                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            pd.cancel();

            // The list is also empty when the feed holds only type "3" entries or when parsing
            // fails at the first entry; the alert then takes the user back.
            if (mylist.size() == 0) {
                AppointmentList.showIosAlertAndGoBack(NewGallery.this, "", "There is no Gallery currently. Please check back later.");
            } else {
                adapter = new SampleAdapter(ctx);
                lv.setAdapter(adapter);
            }

        }

    }

    // Loads the child galleries and opens the image gallery or the next gallery level
    class Checkforthechild extends AsyncTask<Void,Integer,String> {
        /**
         * Gallery id of the tapped row, used in the request and passed on as the "id" extra.
         */
        int id;
        ProgressDialog pd;
        String title;
        /**
         * Count of children carrying a "children" key; onPreExecute resets it to zero before the
         * fetch.
         */
        int nestedCount;

        public Checkforthechild(int id,String name) {
            this.id = id;
            this.title = name;
        }

        @Override
        protected String doInBackground(Void... voids) {

            // This is the same child-galleries path NewChildGallery requests, so the next screen
            // fetches these children again.
            String sourceCode = ServerMethod.getSourceCode(Globals.URL_GALLERY
                    + Globals.SALON_ID + "/" + module_id + "/child-galleries/" + id);

            return sourceCode;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            nestedCount = 0;
            pd = new ProgressDialog(NewGallery.this);
            pd.setMessage("Loading..");
            pd.show();
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            try {
                // Only the count is used, and the MenuObj built for each child is discarded. A
                // missing title, gallery_id or gallery_image throws and stops counting at that
                // child.
                JSONArray jsonArray = new JSONArray(result);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    MenuObj co = new MenuObj();
                    co.title = jsonObject.getString("title");
                    co.desc = jsonObject.getString("gallery_id");
                    co.link = jsonObject.getString("gallery_image");
                    if (jsonObject.has("children")) {
                        co.file = jsonObject.getString("children");
                        nestedCount += 1;
                        Globals.log(ctx, " nestedCount :: " + nestedCount);

                    } else {
                        Globals.log(ctx, " nestedCount :: " + nestedCount);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // After a parse failure the count stays at whatever it reached. For example, an error
            // before any nested child leaves 0, which opens Gallery.
            pd.dismiss();

            // If every child is a leaf, the images open directly. For example, 3 children with one
            // nested group gives nestedCount = 1, which opens NewChildGallery.
            if (nestedCount == 0) {
                Globals.log(ctx, " nestedCount Gallery :: " + nestedCount);
                Intent i = new Intent(NewGallery.this, Gallery.class);
                i.putExtra("module_id", Integer.parseInt(module_id));
                i.putExtra("id", id);
                i.putExtra("galName", title);
                startActivity(i);
            } else {
                Globals.log(ctx, " nestedCount NewChildGallery :: " + nestedCount);
                Intent i = new Intent(NewGallery.this, NewChildGallery.class);
                i.putExtra("module_id", Integer.parseInt(module_id));
                i.putExtra("id", id);
                i.putExtra("galName", title);
                startActivity(i);
            }

        }
    }

}
