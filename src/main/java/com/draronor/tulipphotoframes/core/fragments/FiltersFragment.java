/*
 * Shows the filter buttons, highlights the one tapped and reports its view id to the host activity
 * through IndexListener. onCreate takes the host as the listener, onCreateView attaches this click
 * handler to every id from ImageFilters.getButtonIds(), and onClick moves the highlight from the
 * previous button to the new one before notifying.
 */
package com.draronor.tulipphotoframes.core.fragments;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.draronor.tulipphotoframes.vq4.ImageFilters;
import com.draronor.tulipphotoframes.vq4.R;
import com.draronor.tulipphotoframes.callback.IndexListener;

public class FiltersFragment extends Fragment implements View.OnClickListener {

	private View rootView;
	private View selectedView;
	private IndexListener listener;
		
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The cast throws ClassCastException if the host activity does not implement
        // IndexListener; it must be set before any click reaches onClick.
        listener = (IndexListener)getActivity();
    }

    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_filters, container, false);
        
        for(int i = 0;i<ImageFilters.getButtonIds().size();i++){
        	int curid = ImageFilters.getButtonIds().get(i);
        	rootView.findViewById(curid).setOnClickListener(this);
        }
        
        return rootView;
      }
    
     @Override
    public void onClick(View v) {
    	 int id = v.getId();

         // only the currently active view is tracked
         if(selectedView != null) {
            selectedView.setBackgroundResource(R.color.transparent);
         }
         // The id is v's own id, so findViewById returns v itself.
         selectedView = v.findViewById(id);
         selectedView.setBackgroundResource(R.color.menuBgColor);
         // The value sent is the button's view id, not its position in the id list.
         listener.onIndexChanged(id);
     }
}
