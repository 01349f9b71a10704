/*
 * Supplies the six booking-status tabs of a ViewPager. Each position maps to a fragment that is
 * created on first request and cached in a field, and getPageTitle gives the matching label. The
 * order Requested, Booked, Show, Declined, Cancelled, No Show must stay the same in getItem and
 * getPageTitle. getCount must match the number of cases, because positions outside 0 to 5 return
 * null.
 */
package com.pritano.business.adaptors.Booking;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pritano.business.view.Booking.BookedFragment;
import com.pritano.business.view.Booking.CancelledFragment;
import com.pritano.business.view.Booking.DeclinedFragment;
import com.pritano.business.view.Booking.NoShowFragment;
import com.pritano.business.view.Booking.RequestedFragment;
import com.pritano.business.view.Booking.ShowFragment;

public class BookingTabsAccessAdapter extends FragmentPagerAdapter {

    private Fragment requestedFragment, bookedFragment, showFragment, noSHowFragment, cancelledFragment, declinedFragment, completedFragment;

    public BookingTabsAccessAdapter(@NonNull FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {

        // Lazy creation builds the fragment for a position once per adapter instance and returns
        // the same object on later calls.
        switch (position) {
            case 0:
                if (requestedFragment == null) {
                    requestedFragment = new RequestedFragment();
                }
                return requestedFragment;

            case 1:
                if (bookedFragment == null) {
                    bookedFragment = new BookedFragment();
                }
                return bookedFragment;

            case 2:
                if (showFragment == null) {
                    showFragment = new ShowFragment();
                }
                return showFragment;

            case 3:
                if (declinedFragment == null) {
                    declinedFragment = new DeclinedFragment();
                }
                return declinedFragment;

            case 4:
                if (cancelledFragment == null) {
                    cancelledFragment = new CancelledFragment();
                }
                return cancelledFragment;

            case 5:
                if (noSHowFragment == null) {
                    noSHowFragment = new NoShowFragment();
                }
                return noSHowFragment;

            default:
                return null;

        }
    }

    @Override
    public int getCount() {
        return 6;
    }


    /**
     * FragmentPagerAdapter builds each fragment's tag from this id. Returning the current time
     * gives a new id on each call, so the FragmentManager finds no fragment under the new tag and
     * asks getItem for it again.
     */
    @Override
    public long getItemId(int position) {
        return System.currentTimeMillis();
    }

    @Override
    public CharSequence getPageTitle(int position){

        // Labels follow the same position order as getItem: 0 is Requested and 5 is No Show.
        switch (position){
            case 0:
                return "Requested";

            case 1:
                return "Booked";

            case 2:
                return "Show";

            case 3:
                return "Declined";

            case 4:
                return "Cancelled";

            case 5:
                return "No Show";

            default:
                return null;
        }
    }
}
