/*
 * Shows a grid of twenty sticker drawables; tapping one passes its drawable resource id, tagged
 * "Sticker", to the host's ResultListener, then removes the fragment in R.id.main and pops the
 * back stack. onAttach stores the host as listener, onCreateView fills the stickers list that the
 * adapter and click handler index by grid position, and onDetach puts the EditActivity action bar
 * title back to "Photo Editor".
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

import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.vq4.activities.EditActivity;
import com.draronor.tulipphotoframes.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment {


    /**
     * Reads the enclosing stickers list; getItem and getItemId both return the position, so
     * lookups go back through stickers by index.
     */
    public class StickerAdapter extends BaseAdapter {
        private final LayoutInflater inflater;

        public StickerAdapter(Context mContext) {

            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            return stickers.size();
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
            View view = inflater.inflate(R.layout.stickerview, null);

            ImageView img = (ImageView) view.findViewById(R.id.stickerimage);
            // The drawable is set directly on the image view, with no placeholder or async
            // loading.
            img.setImageResource(stickers.get(position).getStickerId());
            return view;
        }
    }

    /**
     * Filled in onCreateView; position 0 is s1 and position 19 is s20.
     */
    private List<Sticker> stickers = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);


        stickers.add(new Sticker(R.drawable.s1));
        stickers.add(new Sticker(R.drawable.s2));
        stickers.add(new Sticker(R.drawable.s3));
        stickers.add(new Sticker(R.drawable.s4));
        stickers.add(new Sticker(R.drawable.s5));
        stickers.add(new Sticker(R.drawable.s6));
        stickers.add(new Sticker(R.drawable.s7));
        stickers.add(new Sticker(R.drawable.s8));
        stickers.add(new Sticker(R.drawable.s9));
        stickers.add(new Sticker(R.drawable.s10));
        stickers.add(new Sticker(R.drawable.s11));
        stickers.add(new Sticker(R.drawable.s12));
        stickers.add(new Sticker(R.drawable.s13));
        stickers.add(new Sticker(R.drawable.s14));
        stickers.add(new Sticker(R.drawable.s15));
        stickers.add(new Sticker(R.drawable.s16));
        stickers.add(new Sticker(R.drawable.s17));
        stickers.add(new Sticker(R.drawable.s18));
        stickers.add(new Sticker(R.drawable.s19));
        stickers.add(new Sticker(R.drawable.s20));



        GridView gridview = (GridView) view.findViewById(R.id.gridview);
        // The grid's item count is the list size when it asks, 20 after the adds above.
        gridview.setAdapter(new StickerAdapter(getActivity()));

        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {


                // The tag "Sticker" lets the shared ResultListener tell this result from a frame,
                // which uses "Frame".
                listener.onResult(stickers.get(position).getStickerId(),"Sticker");

                // remove the fragment shown in R.id.main and go back
                getActivity().getFragmentManager().beginTransaction().remove(getActivity().getFragmentManager().findFragmentById(R.id.main)).commit();
                // Popping the back stack returns to the screen that added this fragment.
                getActivity().getFragmentManager().popBackStack();

            }
        });
        return view;


    }

    /**
     * Wraps one drawable resource id, which is what the grid shows and the listener receives.
     */
    public class Sticker {
        int sticker;

        public Sticker(int stick) {
            sticker = stick;
        }

        public int getStickerId() {
            return sticker;
        }
    }


    /**
     * Assigned in onAttach, which runs before the grid exists, so clicks always find it set.
     */
    ResultListener listener;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);

        try {
            listener = (ResultListener) activity;
        } catch (ClassCastException e) {
            // The activity doesn't implement the interface, throw exception
            throw new ClassCastException(activity.toString() + " must implement onSomeEventListener");
        }

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The title is restored on detach rather than on view destruction; the static actionBar
        // may be unset, hence the null check.
        if (null != EditActivity.actionBar) {
            EditActivity.actionBar.setTitle("Photo Editor");
        }
    }
}
