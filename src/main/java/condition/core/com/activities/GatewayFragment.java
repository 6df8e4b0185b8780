/*
 * Shows a paged, swipe-refreshable list of gateways fetched from the server. onCreateView stamps
 * the current UTC time, clears the shared static gatewayList, installs refresh and scroll
 * listeners, and loads the first page. callListData requests one page through
 * APICommunicator.getAllGateways, appends parsed GatewayModel rows to gatewayList and then either
 * builds a new adapter over that list or notifies the existing one. The scroll listener advances
 * pageIndex while gatewayList holds fewer rows than the last reported totalRecords, and a swipe
 * resets the list and page to 0. gatewayList and adapter are static, so every instance of the
 * fragment shares them.
 */
package condition.core.com.activities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import condition.core.com.R;
import condition.core.com.adapter.GatewayAdapter;
import condition.core.com.models.GatewayModel;
import condition.core.com.utils.APICommunicator;
import condition.core.com.utils.Logger;
import condition.core.com.utils.NetworkInformer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass listing the gateways.
 * Use the {@link GatewayFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class GatewayFragment extends Fragment {
    /**
     * Keys under which newInstance stores its two strings and onCreate reads them back into
     * mParam1 and mParam2.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";
    /**
     * UTC timestamp such as "2000-01-01 12:00:00", set once per onCreateView and sent unchanged
     * with every page request from that view, refreshes included.
     */
    String currentDate = null;
    private RecyclerView recyclerView;
    ProgressBar progressBar;
    SwipeRefreshLayout refreshLayout;
    /**
     * Static; a refresh load, or a page loaded into a list that has no adapter yet, replaces it.
     * Later pages notify the list's own adapter.
     */
    static GatewayAdapter adapter;

    private String mParam1;
    private String mParam2;
    /**
     * Cleared in onCreateView and on each swipe refresh; callListData only ever appends to it.
     */
    public static ArrayList<GatewayModel> gatewayList = new ArrayList<GatewayModel>();
    private OnFragmentInteractionListener mListener;
    /**
     * 0 is the first page. Each time the list settles at its bottom while rows remain to load, this
     * goes up by one, e.g. 0 to 1 to 2.
     */
    int pageIndex = 0;
    /**
     * Last "totalRecords" reported by the server; with 25 total and 20 rows loaded a further page
     * is requested, and at 25 rows scrolling stops loading.
     */
    int totalRecords = 0;
    public GatewayFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment GatewayFragment.
     */
    public static GatewayFragment newInstance(String param1, String param2) {
        GatewayFragment fragment = new GatewayFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_PARAM2, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Shown from both the refresh and the paging listener when there is no connection.
     */
    void showNoInternetDialog(Context context) {
        AlertDialog noInternetDialog = new AlertDialog.Builder(context).create();
        noInternetDialog.setTitle("No Internet Available");
        noInternetDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
            public void onClick(final DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        noInternetDialog.show();
    }

    /**
     * With refresh true, a new adapter and layout manager are built over gatewayList; with false,
     * the existing adapter is only notified. Rows are appended in both cases, so callers clear the
     * list before a refresh.
     */
    public void callListData(final boolean refresh, int pageIndex) {
        // Sends the page index, the view's fixed currentDate and a null third filter; results
        // arrive on the listeners below.
        APICommunicator.getAllGateways(getContext(), pageIndex, currentDate, null,
                // CALL SUCCESS
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        try {
                            Logger.printLog(getContext(), "Authorization getConditionData: Success", response.toString());
                            // A zero total only hides the progress bar and the swipe spinner and
                            // leaves the list as it is.
                            totalRecords = response.getInt("totalRecords");
                            if(totalRecords != 0) {
                                if (response != null) {
                                    try {
                                        JSONArray deviceArray = response.getJSONArray("lstBLEDevice");
                                        for (int i = 0; i < deviceArray.length(); i++) {
                                            GatewayModel gateway = new GatewayModel();
                                            JSONObject jsonObject = deviceArray.getJSONObject(i);
                                            // Status arrives as text and is parsed; a non-numeric
                                            // value throws NumberFormatException, which the
                                            // JSONException catch does not take, so rows parsed so
                                            // far stay in the list and the spinner keeps running.
                                            gateway.setStatus(Integer.parseInt(jsonObject.getString("status")));
                                            gateway.setDeviceName(jsonObject.getString("deviceName"));
                                            gateway.setMacAddress(jsonObject.getString("macAddress"));
                                            gatewayList.add(gateway);
                                        }

                                        // An empty page changes no adapter, but the swipe spinner
                                        // is still stopped below.
                                        if (deviceArray.length() >= 1) {
                                            // A refresh, or the first page arriving at an empty
                                            // RecyclerView, gets a fresh adapter and layout
                                            // manager; the progress bar is hidden only on this
                                            // path or when the total is zero.
                                            if (refresh || recyclerView.getAdapter() == null) {
                                                adapter = new GatewayAdapter(gatewayList, getContext());
                                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                                recyclerView.setLayoutManager(mLayoutManager);
                                                recyclerView.setItemAnimator(new DefaultItemAnimator());
                                                recyclerView.setAdapter(adapter);
                                                progressBar.setVisibility(View.GONE);
                                            } else {
                                                // Works because the adapter wraps the same gatewayList
                                                // list, which was filled above.
                                                recyclerView.getAdapter().notifyDataSetChanged();
                                            }
                                        }
                                        refreshLayout.setRefreshing(false);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            } else {
                                progressBar.setVisibility(View.GONE);
                                refreshLayout.setRefreshing(false);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The swipe spinner and progress bar are cleared for every error, and the page is
                // not requested again.
                refreshLayout.setRefreshing(false);
                if (error.getClass() == AuthFailureError.class) {
                    progressBar.setVisibility(View.GONE);
                    // Only an exact AuthFailureError asks for a new token; both outcomes are just
                    // logged.
                    APICommunicator.calltoken(getContext(),
                            new Response.Listener<JSONObject>() {
                                @Override
                                public void onResponse(JSONObject response) {
                                    Logger.printLog(getContext(), "Authorization calltoken: Success", response.toString());
                                }
                            }, new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {
                                    Logger.printLog(getContext(), "Authorization calltoken: Error", error.getMessage());
                                }
                            });
                } else
                    progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Forwards the URI to mListener when it is set and does nothing when it is null.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
            mParam2 = getArguments().getString(ARG_PARAM2);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_gateway, container, false);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar1);
        recyclerView = (RecyclerView) v.findViewById(R.id.recycler_view_asset);
        refreshLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipeContainer_asset);

        Date date = Calendar.getInstance().getTime();
        // Pattern and UTC zone fix the text sent as currentDate, independent of the device's time
        // zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            currentDate = dateFormat.format(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Cleared before the first load so rows from an earlier view of this shared static list
        // are not shown twice.
        gatewayList.clear();
        try {
            refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    if (NetworkInformer.isNetworkConnected(getContext())) {
                        // Clearing and notifying first lets the adapter, which wraps this same
                        // list, drop the old rows before the refresh fills it again.
                        gatewayList.clear();
                        if (recyclerView.getAdapter() != null)
                            recyclerView.getAdapter().notifyDataSetChanged();
                        // Paging restarts at 0 so later scrolls continue from the first page.
                        pageIndex = 0;
                        callListData(true, pageIndex);
                    } else {
                        // Stops the spinner the swipe started, since no request will end it.
                        refreshLayout.setRefreshing(false);
                        showNoInternetDialog(getContext());
                    }
                }
            });

            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    // Load the next page once the list has come to rest where it can't scroll
                    // further down, while rows remain to load.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE && !recyclerView.canScrollVertically(1)
                            && gatewayList.size() < totalRecords) {
                        if (NetworkInformer.isNetworkConnected(getContext())) {
                            // Raised before the call, so the request asks for the following page;
                            // canScrollVertically(1) is also false when every row fits on screen,
                            // so a settled scroll then requests a page too.
                            pageIndex += 1;
                            callListData(false, pageIndex);
                        } else {
                            showNoInternetDialog(getContext());
                        }
                    }
                }
            });
        } catch (Exception e) {
            // Setup errors are printed and the first load below still runs.
            System.out.println(e.getMessage());
            e.printStackTrace(System.out);
        }
        // First load uses refresh true, so a new adapter is built over the just-cleared list.
        callListData(true, pageIndex);
        return v;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment holds no reference to its listener after detaching.
        mListener = null;
    }

    /**
     * Callback for interaction events of this fragment.
     */
    public interface OnFragmentInteractionListener {
        /**
         * Receives the URI passed to onButtonPressed.
         */
        void onFragmentInteraction(Uri uri);
    }
}
