/*
 * Shows one module's records as a paged, filterable, searchable list and starts record creation,
 * map display and click-to-call requests from it. onCreate reads the intent extras and stored
 * login values, wires the arrows, spinner and add button, then sends the list request through
 * hitlistRecordsApi and the settings request through callApi; onResume sends the list request
 * again. List replies go to successProject(ListRecordResponseDAO), which fills the list, sets the
 * arrow states from the page text and builds the filter spinner once. Settings replies go to the
 * other successProject overload, which saves click-to-call values that ClickToCallThread reads
 * later. The static activity, latitude and longitude fields are shared with the static location
 * methods, so updateLocationUI depends on onCreate having run.
 */
package com.zalsavel.realestate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.app.SearchManager;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.gson.Gson;
import com.zalsavel.realestate.App;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.RastAPI.SyncPostResponseApi;
import com.zalsavel.realestate.RequestDAO.HomeRequestDAO;
import com.zalsavel.realestate.RequestDAO.ListModuleRequestDAO;
import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.realestate.ResponseDAO.home.HomeResponseDAO;
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.ListRecordResponseDAO;
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.Viewname;
import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO;
import com.zalsavel.realestate.Utils.Utils;
import com.zalsavel.realestate.adapter.LazyAdapter;
import com.zalsavel.realestate.adapter.ListModuleSpinnerAdapter;
import com.zalsavel.realestate.aditional.InventryActivity;
import com.zalsavel.realestate.bean.ListModuleSpinnerBean;
import com.zalsavel.realestate.sharedPreference;
import com.zalsavel.realestate.web.Constant;
import com.zalsavel.realestate.web.WebAPI;

import im.delight.android.location.SimpleLocation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.StringTokenizer;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ListModuleRecordsActivity extends AppCompatActivity {
    /**
     * Set to this in onCreate; the static updateLocationUI and the Retrofit callback in
     * hittpchekinApi use it as their Context, so they need an instance to have been created first.
     */
    private static Activity activity;
    /**
     * Replaced with a new SimpleLocation on each location_adress call and read at once.
     */
    private static SimpleLocation mLocation;
    TimePickerDialog picker;
    ProgressDialog progressDialog;
    JSONObject jsonObject;
    private ImageView image_left, no_data_fount, image_right;
    private List<Map<String, String>> languagesarraylist = new ArrayList<>();
    /**
     * Holds each Rx request started by hitlistRecordsApi and callApi; onDestroy clears it, which
     * disposes the requests still pending.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    public Spinner spinner_filter;
    /**
     * 0 until the spinner's first onItemSelected call, then 1 for the rest of this activity's
     * life.
     */
    public int spinnerPosition = 0;
    TextView txt_record_count;
    public ArrayList<ListModuleSpinnerBean> spinnerArray = new ArrayList();
    public BottomNavigationView bottomNavigationView;
    RelativeLayout check_in_act;
    /**
     * Written only by location_adress when location is enabled; they stay 0.0 until then and keep
     * the last position read after that.
     */
    protected static double latitude, longitude;
    private String ModuleId;
    private String RecordId;
    private String moduleid, TotalReccount;
    private String userid;
    private String SessionId;
    private String username;
    private String password;
    private String companyname;
    private String TAG = ListModuleRecordsActivity.class.getSimpleName();
    private ProgressDialog pDialog;
    private LinearLayout module_list_record_lv;
    private ListView listView;
    /**
     * Reset to an empty list on every list reply and set to the reply's records only when it has
     * some.
     */
    List<ListRecordResponseSuccess> allRecordList = null;
    /**
     * Null until the first reply that carries view names; both assignments are guarded by the null
     * check, so the spinner adapter is built once and later filter lists are ignored.
     */
    List<Viewname> spinnerValues = null;
    private String related_Id;
    private String related_Module;
    private String moduleName;
    private String Modulelabel;
    private String Cvid;
    private String Filter;
    private String Price;
    private String label;
    private String Reccount;
    private String id;
    private String search_mobile;
    private String itemsearch;
    private String spinnerlabel;
    private String hint;
    /**
     * Filled by inject(this) in onCreate and swapped by initClickToCallApi and
     * deInitClickToCallApi, which inject from different components; each list and settings request
     * goes through whichever instance is current.
     */
    @Inject
    WebAPI mWebAPI;

    Toolbar toolbar;
    /**
     * Cvid sent with each list request: the Cvid extra or "" at start, then the Cvid of the chosen
     * spinner entry.
     */
    String filter_id = "";
    private List<Map<String, String>> listdata = new ArrayList<>();
    private RelativeLayout relative_bottom_layout;
    FloatingActionButton fab_add;
    /**
     * Pages are numbered from 0: the first load, a filter change and the left arrow's lowest step
     * all ask for page 0.
     */
    private int pageNum = 0;
    NestedScrollView nest_scroll_view;
    ArrayList<String> search_result_arraylist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_module_records);
        // One dialog shared by the list and settings requests, so whichever reply arrives first
        // dismisses it.
        progressDialog = Constant.INSTANCE.getProgressDialog(this, "Please wait...");
        ((App) getApplication()).getNetComponent().inject(this);
        toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        moduleName = intent.getStringExtra("ModuleName");
        Cvid = intent.getStringExtra("Cvid");
        Modulelabel = intent.getStringExtra("Modulelabel");
        label = intent.getStringExtra("label");
        // Both "Cvid" and "cvid" extras are read: the first picks the starting filter, the second
        // is kept in Filter and only passed on when creating a Potentials record.
        Filter = intent.getStringExtra("cvid");

        Price = intent.getStringExtra("Price");
        moduleid = intent.getStringExtra("Moduleid");
        // filter_id is never null: a missing or empty Cvid extra gives "".
        if (!TextUtils.isEmpty(Cvid)) {
            filter_id = Cvid;
        } else {
            filter_id = "";
        }
        no_data_fount = findViewById(R.id.no_data_fount);
        relative_bottom_layout = findViewById(R.id.relative_bottom_layout);
        fab_add = findViewById(R.id.fab_add);
        nest_scroll_view = findViewById(R.id.nest_scroll_view);
        txt_record_count = findViewById(R.id.txt_record_count);
        image_left = findViewById(R.id.image_left);
        image_right = findViewById(R.id.image_right);
        activity = this;
        fab_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Call_create_Record();
            }
        });
        // The ModuleName extra must be present, since equals is called on it here and a missing
        // extra throws NullPointerException. Calls and TrackLocation lists get no add button.
        if (moduleName.equals("Calls") || moduleName.equals("TrackLocation")) {
            fab_add.setVisibility(View.GONE);
        }
        // Login values are read once here, so a change to the stored preferences takes effect only
        // when the activity is created again.
        userid = sharedPreference.readString(getApplicationContext(), sharedPreference.Userid, "");

        SessionId = sharedPreference.readString(getApplicationContext(), sharedPreference.session, "");
        username = sharedPreference.readString(getApplicationContext(), sharedPreference.UserName, "");
        password = sharedPreference.readString(getApplicationContext(), sharedPreference.password, "");
        companyname = sharedPreference.readString(getApplicationContext(), sharedPreference.CRMCompanyname, "");
        listView = findViewById(R.id.listView1);

        // Stops at page 0 with a dialog instead of asking for page -1.
        image_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pageNum != 0) {
                    pageNum--;
                    reCallServer(pageNum);
                } else {
                    Utils.showDialog(activity, "Error!", "There is no previous page", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                }
            }
        });

        // No upper bound is checked here; successProject disables this arrow when the reply text
        // shows the last page, and a disabled view does not deliver clicks.
        image_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageNum++;
                reCallServer(pageNum);

            }
        });
        setTitle(Modulelabel);

        spinner_filter = findViewById(R.id.spinner_filter);
        spinner_filter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (spinnerValues != null && spinnerValues.size() > 0)
                    // the first selection comes from setting the adapter, so it is skipped
                    if (spinnerPosition!=0) {
                        pageNum = 0;
                        // Switching filter starts again from page 0 with no search text.
                        filter_id = spinnerValues.get(position).getCvid();
                        hitlistRecordsApi("");
                    }else{
                        spinnerPosition = 1;
                    }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        // Both requests start together and run in parallel; neither waits for the other.
        hitlistRecordsApi("");
        callApi();
    }

    /**
     * Sends the page number, filter id and search text as strings for the current module and user;
     * an empty query asks for the list without search text. The reply or error is delivered on the
     * main thread. Earlier requests are not cancelled, so replies to overlapping calls can arrive
     * out of order and the last one to arrive sets the list.
     */
    private void hitlistRecordsApi(String query) {
        ListModuleRequestDAO listModuleRequestDAO = new ListModuleRequestDAO();
        listModuleRequestDAO.setPage("" + pageNum);
        listModuleRequestDAO.setFilterid("" + filter_id);
        listModuleRequestDAO.setSearch("" + query);
        listModuleRequestDAO.setCompanyName(companyname);
        Log.d(TAG, new Gson().toJson(listModuleRequestDAO));
        progressDialog.show();

        Disposable disposable = mWebAPI.listModuleRecords(moduleName, userid, listModuleRequestDAO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> successProject(response), this::onErrors);
        disposables.add(disposable);
    }

    /**
     * Shows the error and re-injects from the regular component. After any failed list request,
     * mWebAPI comes from getNetComponent, even if initClickToCallApi had swapped it.
     */
    private void onErrors(Throwable throwable) {
        progressDialog.dismiss();
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
        deInitClickToCallApi();
    }

    /**
     * Handles list replies. A reply with success false shows the no-data image and hides the list
     * and paging bar, but still builds the spinner the first time so the user can pick another
     * filter.
     */
    private void successProject(ListRecordResponseDAO data) {
        progressDialog.dismiss();
        allRecordList = new ArrayList<>();
        if (data.getSuccess() == false) {
            no_data_fount.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);
            relative_bottom_layout.setVisibility(View.GONE);
            nest_scroll_view.stopNestedScroll();
            if (data.getResult().getViewnames() != null && data.getResult().getViewnames().size() > 0) {
                if (spinnerValues == null) {
                    spinnerValues = data.getResult().getViewnames();
                    ListModuleSpinnerAdapter spinnerAdapter = new ListModuleSpinnerAdapter(activity, spinnerValues);
                    spinnerAdapter.notifyDataSetChanged();
                    spinner_filter.setAdapter(spinnerAdapter);
                    // setSelection is called for each entry whose Cvid matches filter_id, so the
                    // last match wins; with no match the adapter's first entry stays selected.
                    for (int i = 0; i < spinnerValues.size(); i++) {
                        if (spinnerValues.get(i).getCvid().equals(filter_id)) {
                            spinner_filter.setSelection(i);
                        }
                    }
                }
            }
        } else {
            if (data.getResult() != null) {
                txt_record_count.setText(data.getResult().getPageValues());
                String page_from_to = data.getResult().getPageValues();
                String str_des = "ff", str_des1 = "to";
                // StringTokenizer treats each character of its delimiter string as a separator, so
                // st splits at every 'f' and st1 at every 't' or 'o'. For text such as "101 to 200
                // of 350", st1 gives "101 ", " 200 " and "f 350", and st gives "101 to 200 o" and
                // " 350".
                StringTokenizer st = new StringTokenizer(page_from_to, str_des);
                StringTokenizer st1 = new StringTokenizer(page_from_to, str_des1);
                // pagefrom and pageto are the first two st1 tokens. Text with fewer tokens makes
                // nextToken throw NoSuchElementException, and a non-numeric token makes parseInt
                // throw NumberFormatException.
                String pagefrom = st1.nextToken();
                String pageto = st1.nextToken();
                int resultToInt = Integer.parseInt(pagefrom.trim());
                // The left arrow is active only when the first shown number is at least 99: for
                // 101 it is enabled, for 1 it is disabled and dimmed to 0.6 alpha.
                if (resultToInt >= 99) {
                    image_left.setEnabled(true);
                    image_left.setAlpha(1.0f);
                } else {
                    image_left.setEnabled(false);
                    image_left.setAlpha(0.6f);
                }
                String page_from = st.nextToken();
                String page_to = st.nextToken();
                Log.d("TAG List", page_from);
                Log.d("TAG List", page_to);
                // result is the number after the last 'f', 350 in the example above.
                int result = Integer.parseInt(page_to.trim());
                // The right arrow is disabled when that number is below 99 or equals pageto: with
                // 350 and 200 it stays enabled, with 350 and 350 it is disabled.
                if (result < 99) {
                    image_right.setEnabled(false);
                    image_right.setAlpha(0.6f);
                } else if (result == Integer.parseInt(pageto.trim())) {
                    image_right.setEnabled(false);
                    image_right.setAlpha(0.6f);
                } else {
                    image_right.setEnabled(true);
                    image_right.setAlpha(1.0f);
                }
                Log.d("TAG List", String.valueOf(result));
                no_data_fount.setVisibility(View.GONE);
                listView.setVisibility(View.VISIBLE);
                relative_bottom_layout.setVisibility(View.VISIBLE);

                // An empty or missing record list leaves the previous adapter in the ListView.
                if (data.getResult().getRecords() != null && data.getResult().getRecords().size() > 0) {
                    allRecordList = data.getResult().getRecords();
                    LazyAdapter adapter = new LazyAdapter(this,
                            allRecordList, moduleName, ModuleId, SessionId, username, password, Modulelabel,
                            this);
                    listView.setAdapter(adapter);
                }

                // Same one-time spinner setup as in the failure branch.
                if (data.getResult().getViewnames() != null && data.getResult().getViewnames().size() > 0) {
                    if (spinnerValues == null) {
                        spinnerValues = data.getResult().getViewnames();
                        ListModuleSpinnerAdapter spinnerAdapter = new ListModuleSpinnerAdapter(activity, spinnerValues);
                        spinnerAdapter.notifyDataSetChanged();
                        spinner_filter.setAdapter(spinnerAdapter);
                        for (int i = 0; i < spinnerValues.size(); i++) {
                            if (spinnerValues.get(i).getCvid().equals(filter_id)) {
                                spinner_filter.setSelection(i);
                            }
                        }
                    }
                }
            }
        }
        progressDialog.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.list_view, menu);

        MenuItem myActionMenuItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) MenuItemCompat.getActionView(myActionMenuItem);
        // Submitting runs a search from page 0 with the current filter. Typing only checks
        // connectivity.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                {
                    searchView.clearFocus();
                    if (Utils.isOnline(ListModuleRecordsActivity.this)) {
                        pageNum = 0;
                        hitlistRecordsApi(s);
                    } else {
                        Utils.shownonetwork(activity);
                    }
                }
                // onSearchRequested is also called on every submit and keystroke; returning false
                // leaves the SearchView's default handling in place.
                onSearchRequested();
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {

                if (!Utils.isOnline(ListModuleRecordsActivity.this)) {
                    Utils.shownonetwork(activity);
                }
                onSearchRequested();

                return false;
            }
        });

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        int id = item.getItemId();
        if (id == R.id.create_record) {

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * count is not read: the request uses the pageNum field, which the arrows have already
     * changed. When offline, only the no-network message is shown and pageNum keeps its new value.
     */
    public void reCallServer(int count) {
        if (Utils.isOnline(ListModuleRecordsActivity.this)) {
            hitlistRecordsApi("");
        } else {
            Utils.shownonetwork(activity);
        }
    }

    /**
     * setIntent keeps getIntent in step with the newest intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        setIntent(intent);
        handleIntent(intent);
    }

    private void handleIntent(Intent intent) {
        if (Intent.ACTION_SEARCH.equals(intent.getAction())) {
            String query = intent.getStringExtra(SearchManager.QUERY);
        }
    }

    /**
     * Picks the screen by module name, ignoring case. SalesOrder, Quotes, Invoice and
     * PurchaseOrder open InventryActivity. Potentials opens CreateRecordsActivity with the Cvid
     * taken from the lower-case cvid extra. Any other module opens CreateRecordsActivity with the
     * module label and the NEW_TASK and CLEAR_TOP flags.
     */
    public void createRecords(MenuItem item) {
        if (moduleName.equalsIgnoreCase("SalesOrder") ||
                moduleName.equalsIgnoreCase("Quotes") || moduleName.equalsIgnoreCase("Invoice")
                || moduleName.equalsIgnoreCase("PurchaseOrder")) {
            Intent mIntent = new Intent(activity, InventryActivity.class);
            mIntent.putExtra("ModuleId", ModuleId);
            mIntent.putExtra("ModuleName", moduleName);
            mIntent.putExtra("RecordId", RecordId);
            startActivity(mIntent);
        } else if (moduleName.equalsIgnoreCase("Potentials")) {
            Intent mIntent = new Intent(this, CreateRecordsActivity.class);
            mIntent.putExtra("ModuleId", ModuleId);
            mIntent.putExtra("ModuleName", moduleName);
            mIntent.putExtra("Label", moduleName + "");
            mIntent.putExtra("RecordId", RecordId);
            mIntent.putExtra("Cvid", Filter);
            startActivity(mIntent);
        } else {
            Intent mIntent = new Intent(this, CreateRecordsActivity.class);
            mIntent.putExtra("ModuleId", ModuleId);
            mIntent.putExtra("ModuleName", moduleName);
            mIntent.putExtra("Label", moduleName + "");
            mIntent.putExtra("Modulelabel", Modulelabel);
            mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(mIntent);
        }
    }

    /**
     * Passes only the module name to MapsActivity.
     */
    public void showinMap(MenuItem item) {
        Intent mIntent = new Intent(activity, MapsActivity.class);
        mIntent.putExtra("ModuleName", moduleName);
        startActivity(mIntent);
    }

    private String properCase(String inputVal) {
        // Empty strings should be returned as-is.

        if (inputVal.length() == 0)
            return "";

        // Strings with only one character uppercased.

        if (inputVal.length() == 1)
            return inputVal.toUpperCase();

        // Otherwise uppercase first letter, lowercase the rest.

        return inputVal.substring(0, 1).toUpperCase()
                + inputVal.substring(1).toLowerCase();
    }

    /**
     * Ends this activity without calling super, the same as the toolbar's up arrow.
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Disposing pending Rx requests keeps their callbacks from touching this destroyed
        // activity. The Retrofit call in hittpchekinApi and the OkHttp calls made by
        // ClickToCallThread are not in this container.
        disposables.clear();
        super.onDestroy();
    }

    /**
     * The position comes from SimpleLocation, not from the lat and lng arguments, and is stored in
     * the static latitude and longitude. Returns "" when location is off, when the geocoder has no
     * match, or when it throws IOException.
     */
    static String location_adress(double lat, double lng, Context context) {
        String address = "";
        mLocation = new SimpleLocation(context);
        mLocation.setBlurRadius(100); // ensure privacy to the user
        // if we can't access the location yet
        if (!mLocation.hasLocationEnabled()) {
            // ask the user to enable location access
            Toast.makeText(context, "Turn On Location or GPS. \n " +
                    " For More Update..", Toast.LENGTH_LONG).show();
        } else {
            // stores the current position in the static fields
            latitude = mLocation.getLatitude();
            longitude = mLocation.getLongitude();
            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = null;

            try {
                // Geocoder.getFromLocation blocks the calling thread until it answers and is asked
                // for at most one address; only that address's first line is returned.
                addresses = geocoder.getFromLocation(latitude, longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    address = addresses.get(0).getAddressLine(0);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return address;
    }

    /**
     * Builds a location record for the given track type, related module and record id, and posts
     * it to the TrackLocation module. Every stored value is read through the static activity.
     */
    public static void updateLocationUI(String tracktype, String tracklocation, String record_id) {
        String mobile_phone, userName, userid, baseUrl, companyname;
        mobile_phone = sharedPreference.readString(activity, sharedPreference.mobile_phone, "");
        userName = sharedPreference.readString(activity, sharedPreference.UserName, "");
        userid = sharedPreference.readString(activity, sharedPreference.Userid, "");
        // Unlike the other reads, the fallback here is the literal "BaseUrl", which
        // Retrofit.Builder.baseUrl rejects with IllegalArgumentException because it is not an http
        // or https URL.
        baseUrl = sharedPreference.readString(activity, sharedPreference.BaseUrl, "BaseUrl");
        companyname = sharedPreference.readString(activity, sharedPreference.CRMCompanyname, "");
        LocationUpdateRequestDAO locationUpdateRequestDAO = new LocationUpdateRequestDAO();
        locationUpdateRequestDAO.setAssignedUserId("19x" + userid);
        locationUpdateRequestDAO.setTrackname("" + userName);
        locationUpdateRequestDAO.setDate("" + Utils.date());
        // Order matters here. The arguments read the old latitude and longitude, which
        // location_adress ignores, and the call then updates the static fields, so the two lines
        // below send the fresh position. With location off they send the previous values, or 0.0
        // if none was ever read.
        locationUpdateRequestDAO.setTrackerror("" + ListModuleRecordsActivity.location_adress(ListModuleRecordsActivity.latitude, ListModuleRecordsActivity.longitude, activity));
        locationUpdateRequestDAO.setLat("" + ListModuleRecordsActivity.latitude);
        locationUpdateRequestDAO.setLongi("" + ListModuleRecordsActivity.longitude);
        locationUpdateRequestDAO.setMobile(mobile_phone);
        locationUpdateRequestDAO.setTracktype("" + tracktype);
        locationUpdateRequestDAO.setTime("" + Utils.time());
        locationUpdateRequestDAO.setRelatedId(record_id);
        locationUpdateRequestDAO.setRelatedModule("" + tracklocation);
        locationUpdateRequestDAO.setCompany_name("" + companyname);
        Log.d("gson", new Gson().toJson(locationUpdateRequestDAO));
        // Without a connection nothing is sent and no message is shown.
        if (Constant.INSTANCE.checkInternetConnection(activity)) {
            hittpchekinApi(baseUrl, "TrackLocation", userid, locationUpdateRequestDAO);
        }
    }

    private static void hittpchekinApi(String cRMurl, String moduleName, String userid, LocationUpdateRequestDAO locationUpdateRequestDAO) {
        // A new Retrofit instance is built for each update from the stored base URL, apart from
        // the injected mWebAPI.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(cRMurl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        SyncPostResponseApi syncPostResponseApi = retrofit.create(SyncPostResponseApi.class);
        Call<LocationResponseDAO> call = syncPostResponseApi.getlocationUpdate(moduleName, userid, locationUpdateRequestDAO);
        // On Android, Retrofit runs these callbacks on the main thread, so the Toast is shown
        // directly; failures are ignored.
        call.enqueue(new Callback<LocationResponseDAO>() {
            @Override
            public void onResponse(Call<LocationResponseDAO> call, Response<LocationResponseDAO> response) {
                if (response.isSuccessful()) {
                    LocationResponseDAO locationResponseDAO = response.body();
                    Toast.makeText(activity, locationResponseDAO.getSuccess() + "", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<LocationResponseDAO> call, Throwable t) {
            }
        });
    }

    /**
     * Used by the add button. Unlike createRecords, it opens CreateRecordsActivity for every
     * module and passes only the module name and label.
     */
    private void Call_create_Record() {
        Intent mIntent = new Intent(this, CreateRecordsActivity.class);
        mIntent.putExtra("ModuleName", moduleName);
        mIntent.putExtra("Modulelabel", Modulelabel);
        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(mIntent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first launch sends two list requests. Coming back
        // from another screen reloads the current page and filter, but without the last search
        // text.
        hitlistRecordsApi("");
    }

    /**
     * Errors go to RxJavaPlugins.onError rather than onErrors, so they neither dismiss the
     * progress dialog nor inject mWebAPI again.
     */
    private void callApi() {
        progressDialog.show();
        HomeRequestDAO homeRequestDAO = new HomeRequestDAO();
        homeRequestDAO.setCompanyName(companyname);
        Disposable disposable = mWebAPI.homelistModules(userid, homeRequestDAO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> successProject(response),
                        error -> RxJavaPlugins.onError(error));
        disposables.add(disposable);

    }

    /**
     * Java picks this overload over the list one from the reply type in callApi. It saves the
     * location flag and the click-to-call flag, URL, type and key in shared preferences;
     * ClickToCallThread reads the URL back.
     */
    private void successProject(HomeResponseDAO listObjReponse) {
        progressDialog.dismiss();
        if (listObjReponse != null) {
            sharedPreference.writeString(getApplicationContext(), sharedPreference.Location_update, "" + listObjReponse.getEnablelocation());
            sharedPreference.writeString(getApplicationContext(), sharedPreference.enableclicktocalls, listObjReponse.getEnableclicktocalls());
            String url;
            // An empty URL in the reply is stored as "", which makes ClickToCallThread fall back
            // to its default host.
            if (!listObjReponse.getClicktocallurl().equals("")) {
                url = listObjReponse.getClicktocallurl();
            } else {
                url = "";
            }
            System.out.println("======= url " + url);
            sharedPreference.writeString(getApplicationContext(), sharedPreference.clicktocallurl, url);
            sharedPreference.writeString(getApplicationContext(), sharedPreference.clicktocalltype, listObjReponse.getClicktocalltype());
            sharedPreference.writeString(getApplicationContext(), sharedPreference.clicktocallapikey, listObjReponse.getClicktocallapikey());
        }
    }

    /**
     * Starts a ClickToCallThread bound to this activity; the request goes out in the background
     * and its reply or error is shown as a Toast.
     */
    public void exeCallUrl(String uniqueID, String agent, String customer) {
        new ClickToCallThread(uniqueID, agent, customer, this).start();
    }

    /**
     * An inner class, so its callbacks can reach this activity's progressDialog.
     */
    public class ClickToCallThread extends Thread {
        String uniqueID;
        String agent;
        String customer;
        ListModuleRecordsActivity listModuleRecordsActivity;

        public ClickToCallThread(String uniqueID, String agent, String customer, ListModuleRecordsActivity activity) {
            this.uniqueID = uniqueID;
            this.agent = agent;
            this.customer = customer;
            this.listModuleRecordsActivity = activity;
        }


        @Override
        public void run() {
            // This thread only builds and enqueues the request; OkHttp runs it and its callbacks
            // on its own threads, so this thread ends right after enqueue.
            OkHttpClient client = new OkHttpClient();
            String url = sharedPreference.readString(listModuleRecordsActivity, sharedPreference.clicktocallurl, "");
            // The stored URL, or a fixed default host when none is stored, gets the dial path
            // appended directly, so a stored URL must end with '/' to form a valid path.
            url = (url.isEmpty() ? "https://riacloudtelephony.com:8181/" : url) + "phonebridge_admin/twoLegDialAPI";
            // Uri.encode escapes each value, so '&', '=' or spaces in an id or number cannot break
            // the query string.
            String query = "?UniqueID=" + Uri.encode(uniqueID) + "&Agent=" + Uri.encode(agent)
                    + "&Customer=" + Uri.encode(customer);
            Request request = new Request.Builder()
                    .url(url + query)
                    .method("GET", null)
                    .build();
            // Callbacks run on an OkHttp thread, so each one posts its Toast through
            // runOnUiThread.
            client.newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(okhttp3.Call call, IOException e) {
                    progressDialog.dismiss();
                    listModuleRecordsActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(listModuleRecordsActivity.getBaseContext(), "" + e.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                }

                @Override
                public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                    progressDialog.dismiss();
                    ResponseBody responseBody = response.body();
                    // Read here, on OkHttp's thread: the main thread may not read from the network.
                    String reply = responseBody.string();
                    listModuleRecordsActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(listModuleRecordsActivity.getBaseContext(), "" + reply, Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            });
        }
    }

    /**
     * Injects this activity again from the click-to-call component. This replaces mWebAPI for
     * every later list and settings request until deInitClickToCallApi, or a list error, injects
     * from the regular component again.
     */
    public void initClickToCallApi() {
        ((App) getApplication()).getClickToCallNetComponent().inject(this);
    }

    /**
     * Restores mWebAPI from the regular network component.
     */
    public void deInitClickToCallApi() {
        ((App) getApplication()).getNetComponent().inject(this);
    }

    public void checkInTrack(MenuItem item) {
    }
}
