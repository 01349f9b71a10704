/*
 * Shows the completed-bookings screen: onCreateView inflates the layout and gives its RecyclerView
 * a vertical LinearLayoutManager, but this class sets no adaptor, so nothing here fills the list.
 */
package com.pritano.business.view.Booking;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pritano.business.R;

public class CompletedFragment extends Fragment {

    private View bookingCompletedView;
    private RecyclerView recyclerView;

    public CompletedFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        bookingCompletedView = inflater.inflate(R.layout.fragment_completed, container, false);

        // The RecyclerView is looked up in the freshly inflated view, because that view is not yet
        // attached when this runs.
        recyclerView = bookingCompletedView.findViewById(R.id.idBookingCompletedRecyclerView);
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        return bookingCompletedView;
    }

}
