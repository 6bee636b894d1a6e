/*
 * Shows the images in the app's album directory as a grid. An AsyncTask lists the directory off
 * the main thread, then on the main thread appends the paths to the activity's list, which the
 * adapter reads directly, and refreshes the grid. Tapping a cell opens PreviewActivity with that
 * cell's path under the "filepath" extra. A banner ad is added only when a network is connected or
 * connecting. The running activity is kept in a static field so PreviewActivity can finish it.
 */
package com.draronor.tulipphotoframes.vq4.activities;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toolbar;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdSize;
import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.ads.AdManager;
import com.draronor.tulipphotoframes.core.utils.StorageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AlbumActivity extends Activity {

    /**
     * Set in onCreate; PreviewActivity calls finish on it when the user starts a new image.
     */
    public static Activity activity;

    // List of file Paths
    private List<String> imagePaths = new ArrayList();
    // Adapter for binding the file path to grid view
    ImageAdapter adapter;
    // AsyncTask to load images
    LoadImagesTask loadTask;

    /**
     * Returns false when there is no active network at all, such as in airplane mode, as well as
     * when it is neither connected nor connecting.
     */
    private boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) this
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_album);
        // Stored before the grid is built, so PreviewActivity can find this screen as soon as it
        // is started from here.
        activity=this;

        /*Toolbar*/
        Toolbar toolbar = findViewById(R.id.toolbar);
        setActionBar(toolbar);
        // setActionBar has just installed the toolbar, so getActionBar returns that toolbar's
        // action bar.
        ActionBar actionBar = getActionBar();
        assert actionBar != null;
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle("Album");
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        /*Toolbar*/


        imagePaths = new ArrayList<>();
        GridView gridview = findViewById(R.id.gridview);
        adapter = new ImageAdapter(this);
        gridview.setAdapter(adapter);
        // The task is given the adapter that is bound to the grid, so its refresh reaches the
        // visible grid.
        loadTask = new LoadImagesTask(adapter);
        loadTask.execute();

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The position indexes imagePaths, the same list getCount reads, so cells and
                // paths line up.
                startActivity(new Intent(AlbumActivity.this, PreviewActivity.class).putExtra("filepath", imagePaths.get(position)));

            }
        });
        // With no network, no banner view is added and the relads layout stays empty.
        if (isNetworkAvailable()) {
            AdManager.getInstance(this).loadBannerAd(AdSize.SMART_BANNER, (RelativeLayout) findViewById(R.id.relads));//banner ads
        }

    }


    /**
     * Finds the paths off the main thread, then adds them to the activity's list and refreshes the
     * grid once on completion.
     */
    public class LoadImagesTask extends AsyncTask<Void, Void, Void> {

        /**
         * The adapter whose grid gets refreshed once loading is done.
         */
        ImageAdapter adapter;
        // Album directory
        File directory;
        // Paths found off the main thread; the adapter's list takes them on the main thread
        List<String> found = new ArrayList<>();

        public LoadImagesTask(ImageAdapter adapter) {
            this.adapter = adapter;
        }

        // Search files from the storage
        protected Void loadImages(Void ... params) {
            // There is no directory when it can't be made, and listFiles returns null when it is
            // unreadable; the null check leaves the grid empty instead of crashing.
            File files[] = directory == null ? null : directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    do {
                        // Only files directly in the album directory are added, in the order
                        // listFiles returns them; subdirectories are not entered.
                        found.add(file.getAbsolutePath());
                    } while (isCancelled());
                }
            }
            return null;
        }

        // Refresh the grid once paths are loaded
        protected void onImagesLoaded(final Void result) {
            // The paths are appended on the main thread, because the adapter reads this list while
            // the grid draws.
            imagePaths.addAll(found);
            // An empty result skips the refresh, and the grid stays empty.
            if (imagePaths.size() != 0)
                adapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        @Override
        protected Void doInBackground(Void ... params) {
            // Runs on the worker thread and hands off to loadImages.
            return loadImages(params);
        }

        @Override
        protected void onPostExecute(Void result) {
            // Runs on the main thread after doInBackground returns.
            onImagesLoaded(result);
        }

        @Override
        protected void onPreExecute() {
            // The directory is resolved here on the main thread, before doInBackground runs, so
            // loadImages sees it already set; it is null when the directory can't be made.
            directory = StorageUtils.getAlbumDir(getString(R.string.app_name));
            super.onPreExecute();
        }
    }

    /**
     * Reads the activity's imagePaths directly rather than keeping its own copy, so each getCount
     * reflects the list as it is now.
     */
    public class ImageAdapter extends BaseAdapter {

        private final LayoutInflater inflater;

        public ImageAdapter(Context context) {
            inflater = LayoutInflater.from(context);
        }

        public String getPath(int position) {
            return imagePaths.get(position);
        }

        @Override
        public int getCount() {
            return AlbumActivity.this.imagePaths.size();
        }

        @Override
        public Object getItem(int position) {
            return getPath(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled cell is reused as is, and only its image is reloaded below.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.frameview, parent,
                        false);
            }
            ImageView imageView = convertView.findViewById(R.id.frameimage);
            String path = getPath(position);
            // Glide loads the file asynchronously, center-crops it into the cell, shows the app
            // logo until it is ready and then cross-fades it in.
            Glide.with(AlbumActivity.this).load(path).centerCrop().placeholder(R.drawable.apps_logo).crossFade().into(imageView);
            return convertView;
        }
    }
}
