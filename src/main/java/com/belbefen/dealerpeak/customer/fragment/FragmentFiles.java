/*
 * Shows the host ImagesAndFilesActivity's filesArray in a vertical RecyclerView, or a "No Files
 * Found" text when the array is empty. The fragment registers itself on the activity so the list
 * can be rebuilt through reloadFiles after the array changes.
 */
package com.belbefen.dealerpeak.customer.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.belbefen.dealerpeak.R;
import com.belbefen.dealerpeak.customer.ImagesAndFilesActivity;
import com.belbefen.dealerpeak.customer.adapter.FilesAdapter;

/**
 * FILES tab: the customer's stored documents; a row swipes open to download or delete.
 * The list itself is ImagesAndFilesActivity.filesArray.
 */
public class FragmentFiles extends Fragment {

    View view;
    RecyclerView rvItems;
    TextView tv_nodatafound;
    FilesAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.customer_recycler_fragment, container, false);
        // The cast holds only when ImagesAndFilesActivity is the host; any other host throws
        // ClassCastException.
        ImagesAndFilesActivity activity = (ImagesAndFilesActivity) getActivity();
        activity.fragmentFiles = this;

        rvItems = (RecyclerView) view.findViewById(R.id.rvItems);
        tv_nodatafound = (TextView) view.findViewById(R.id.tv_nodatafound);
        rvItems.setLayoutManager(new LinearLayoutManager(getActivity()));
        reloadFiles();
        return view;
    }

    public void reloadFiles() {
        // Calls before onCreateView do nothing, since the views don't exist yet.
        if (view == null)
            return;
        ImagesAndFilesActivity activity = (ImagesAndFilesActivity) getActivity();
        // Builds a new adapter over the activity's current list on every call, so changes to the
        // array show after reloadFiles.
        adapter = new FilesAdapter(activity, activity.filesArray);
        rvItems.setAdapter(adapter);
        // Exactly one of the list and the empty text is visible.
        boolean isEmpty = activity.filesArray.isEmpty();
        rvItems.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        tv_nodatafound.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        tv_nodatafound.setText("No Files Found");
    }
}
