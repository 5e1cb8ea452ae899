/*
 * Shows the host ImagesAndFilesActivity's imagesArray in a three-column RecyclerView grid, or a
 * "No Images Found" text when the array is empty. The fragment registers itself on the activity so
 * the grid can be rebuilt through reloadImages after the array changes.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.ImagesAndFilesActivity;
import com.belbefen.dealerpeak.customer.adapter.ImagesAdapter;

/**
 * IMAGES tab: the customer's stored images in a grid; a tap selects or opens full screen.
 * The list itself is ImagesAndFilesActivity.imagesArray.
 */
public class FragmentImages extends Fragment {

    View view;
    RecyclerView rvItems;
    TextView tv_nodatafound;
    ImagesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_recycler_fragment, container, false);
        // The cast holds only when ImagesAndFilesActivity is the host; any other host throws
        // ClassCastException.
        ImagesAndFilesActivity activity = (ImagesAndFilesActivity) getActivity();
        activity.fragmentImages = this;

        rvItems = (RecyclerView) view.findViewById(R.id.rvItems);
        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        rvItems.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        reloadImages();
        return view;
    }

    public void reloadImages() {
        // Calls before onCreateView do nothing, since the views don't exist yet.
        if (view == null)
            return;
        ImagesAndFilesActivity activity = (ImagesAndFilesActivity) getActivity();
        // Builds a new adapter over the activity's current list on every call, so changes to the
        // array show after reloadImages.
        adapter = new ImagesAdapter(activity, activity.imagesArray);
        rvItems.setAdapter(adapter);
        // Exactly one of the grid and the empty text is visible.
        boolean isEmpty = activity.imagesArray.isEmpty();
        rvItems.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tv_nodatafound.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tv_nodatafound.setText("No Images Found");
    }
}
