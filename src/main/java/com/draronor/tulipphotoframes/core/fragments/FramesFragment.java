/*
 * Shows a grid of eighteen frame drawables; tapping one passes its drawable resource id, tagged
 * "Frame", to the host's ResultListener, then removes the fragment in R.id.main and pops the back
 * stack. onAttach stores the host as listener, onCreateView fills the frames list that the adapter
 * and click handler both index by grid position, and onDestroyView puts the EditActivity action
 * bar title back to "Photo Editor".
 */
package com.draronor.tulipphotoframes.core.fragments;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.vq4.activities.EditActivity;
import com.draronor.tulipphotoframes.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class FramesFragment extends Fragment {


    /**
     * Reads the enclosing frames list; getItem and getItemId both return the position, so callers
     * look the frame up in frames themselves.
     */
    public class FrameAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public FrameAdapter(Context mContext) {

            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return frames.size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // convertView is ignored, so each call inflates a new cell.
            View view = inflater.inflate(R.layout.frameview, null);

            ImageView img = (ImageView) view.findViewById(R.id.frameimage);
            // Glide loads the drawable by resource id, center-cropped, showing apps_logo until the
            // image is ready and cross-fading it in.
            Glide.with(getActivity()).load(frames.get(position).getFrameId()).centerCrop().placeholder(R.drawable.apps_logo).crossFade().into(img);
            return view;
        }
    }

    /**
     * Filled in onCreateView; position 0 is image1 and position 17 is image18.
     */
    private List<Frame> frames = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_frames, container, false);


        frames.add(new Frame(R.drawable.image1));
        frames.add(new Frame(R.drawable.image2));
        frames.add(new Frame(R.drawable.image3));
        frames.add(new Frame(R.drawable.image4));
        frames.add(new Frame(R.drawable.image5));
        frames.add(new Frame(R.drawable.image6));
        frames.add(new Frame(R.drawable.image7));
        frames.add(new Frame(R.drawable.image8));
        frames.add(new Frame(R.drawable.image9));
        frames.add(new Frame(R.drawable.image10));
        frames.add(new Frame(R.drawable.image11));
        frames.add(new Frame(R.drawable.image12));
        frames.add(new Frame(R.drawable.image13));
        frames.add(new Frame(R.drawable.image14));
        frames.add(new Frame(R.drawable.image15));
        frames.add(new Frame(R.drawable.image16));
        frames.add(new Frame(R.drawable.image17));
        frames.add(new Frame(R.drawable.image18));



        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        // The grid's item count is the list size when it asks, 18 after the adds above.
        gridview.setAdapter(new FrameAdapter(getActivity()));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // listener is set in onAttach, which runs before onCreateView, so it is in place
                // when a cell can be tapped.
                listener.onResult(frames.get(position).getFrameId(), "Frame");

                // remove the fragment shown in R.id.main and go back
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentById(R.id.main)).commit();
                // Popping the back stack returns to whatever screen added this fragment.
                getActivity().getFragmentManager().popBackStack();

            }
        });
        return view;


    }

    /**
     * Wraps one drawable resource id, which is what gets loaded and handed to the listener.
     */
    public class Frame {
        int frameId;

        public Frame(int fId) {
            frameId = fId;
        }

        public int getFrameId() {
            return frameId;
        }
    }


    /**
     * Assigned in onAttach.
     */
    ResultListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            // A host that does not implement ResultListener fails here with a ClassCastException
            // naming the activity.
            listener = (ResultListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString() + " must implement onDataPass");
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // EditActivity.actionBar is static and may not be set yet, so the title is only restored
        // when it exists.
        if (null != EditActivity.actionBar) {
            EditActivity.actionBar.setTitle("Photo Editor");
        }
    }
}
