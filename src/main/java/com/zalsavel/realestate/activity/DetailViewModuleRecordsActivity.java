/*
 * Shows one CRM record's fields as a fully expanded list and offers action buttons for check in or
 * out, comments, calling and editing. onCreate reads the record's identity from the launching
 * Intent and the user's ids from shared preferences, then requests the details through the
 * injected WebAPI. successProject renders the reply. onResume issues the same request, so it also
 * runs after returning from any screen started here. For modules other than Calls, the check-in
 * button posts a location update built from the device position and its geocoded address, and a
 * successful reply calls reCallServer to refresh the details. For Calls, that button opens the
 * recording instead, and the comments button shows a conversion status. Detail subscriptions live
 * in a CompositeDisposable that onDestroy clears.
 */
package com.zalsavel.realestate.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zalsavel.realestate.App;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.RastAPI.SyncPostResponseApi;
import com.zalsavel.realestate.RequestDAO.HomeRequestDAO;
import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.realestate.ResponseDAO.detailview.DetailViewResponseDAO;
import com.zalsavel.realestate.ResponseDAO.detailview.DetailViewResponseSuccess;
import com.zalsavel.realestate.ResponseDAO.location.LocationResponseDAO;
import com.zalsavel.realestate.Utils.NonScrollExpandableListView;
import com.zalsavel.realestate.Utils.ServerUtils;
import com.zalsavel.realestate.Utils.UserSessionManager;
import com.zalsavel.realestate.Utils.Utils;
import com.zalsavel.realestate.adapter.RecordExpandableListAdapter;
import com.zalsavel.realestate.sharedPreference;
import com.zalsavel.realestate.web.Constant;
import com.zalsavel.realestate.web.WebAPI;

import im.delight.android.location.SimpleLocation;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class DetailViewModuleRecordsActivity extends AppCompatActivity
{

    private TextView sub_total_textView;
    private TextView gst_textView;
    private TextView total_textView;
    private LinearLayout user_add_items;
    private String related_to;
    private String type;
    private String mobilenumber;
    private String ModuleId;
    private String moduleName;
    private String Modulelabel;
    private String Label;
    private String number;
    private String date_call;
    ImageView home_profile_img;
    TextView home_profile_txt;
    private String username;
    private String password;
    private String SessionId;
    private Activity activity;
    private String RecordId;
    private String convertedstatus;
    private String Username,Trackstatus,Calls_url;
    static Context context;
    private String TAG="DetailViewModuleRecordsActivity";
    ImageView detail_view_checkin_img,detail_view_comments_img,detail_view_call_img,detail_view_edit_img;
    LinearLayout detail_check_in_layout, detail_comments_layout,detail_call_layout,detail_edit_layout;
    TextView detail_check_in_txt, detail_comments_txt,detail_call_txt, detail_edit_txt;
    private CardView cardView;
    NonScrollExpandableListView expandableListView;
    UserSessionManager session;

    private Map<String,String> commonMap=new HashMap<>();
    private double sub_Total=0.0;
    private int lastExpandedPosition = -1;

    RecyclerView customer_details_recyclerview;
    @Inject
    WebAPI mWebAPI;
    /**
     * Holds every detail-view subscription so onDestroy can dispose them together and stop replies
     * from reaching a destroyed activity.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    ProgressDialog progressDialog;
    private ProgressDialog pDialog;
    /**
     * Stays null until a reply with at least one entry arrives, then is replaced by each later
     * non-empty reply.
     */
    List<DetailViewResponseSuccess> detailViewList = null;
    String user_id,session_id,user_name,mobile_number,rolename,companyname;
    /**
     * Static, so these are shared by all instances and keep their last values between calls.
     * location_adress overwrites them only when location is enabled. Otherwise they keep whatever
     * was read before, starting at 0.0.
     */
    protected static double latitude, longitude;
    /**
     * Replaced with a new SimpleLocation on every location_adress call.
     */
    private static SimpleLocation mLocation;
    private LinearLayout detail_view_module_record_lv;
    private ImageView no_data_fount;
    private ListView listView;
    private ListView listView1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_view_records);
        activity = this;
        Toolbar toolbar = findViewById(R.id.detail_toolbar);
        setSupportActionBar(toolbar);

        customer_details_recyclerview = findViewById(R.id.customer_details_recyclerview);
        expandableListView = findViewById(R.id.expandableListView);
        // Returning true consumes the tap, so a group can't be collapsed. Together with the
        // expandGroup loop in successProject, every group stays open.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long id) {
                return true;
            }
        });
        // Dismissed on both outcomes of the detail request. The injection on the next line fills
        // mWebAPI, which hitDetailViewApi needs, so it must stay before the request at the end of
        // onCreate.
        progressDialog = Constant.INSTANCE.getProgressDialog(this, "Please wait...");

        ((App) getApplication()).getNetComponent().inject(this);
        no_data_fount = findViewById(R.id.no_data_fount);
        detail_view_module_record_lv = findViewById(R.id.detail_view_module_record_lv);

        detail_check_in_layout = findViewById(R.id.detail_check_in_layout);
        detail_comments_layout = findViewById(R.id.detail_comments_layout);
        detail_call_layout = findViewById(R.id.detail_call_layout);
        detail_edit_layout = findViewById(R.id.detail_edit_layout);

        detail_check_in_txt = findViewById(R.id.detail_check_in_txt);
        detail_comments_txt = findViewById(R.id.detail_comments_txt);
        detail_call_txt = findViewById(R.id.detail_call_txt);
        detail_edit_txt = findViewById(R.id.detail_edit_txt);
        home_profile_txt = findViewById(R.id.home_profile_txt);
        home_profile_img = findViewById(R.id.home_profile_img);

        detail_view_checkin_img = findViewById(R.id.detail_view_checkin_img);
        detail_view_comments_img = findViewById(R.id.detail_view_comments_img);
        detail_view_call_img = findViewById(R.id.detail_view_call_img);
        detail_view_edit_img = findViewById(R.id.detail_view_edit_img);

        // A missing extra comes back as null. Trackstatus and ModuleName must always be present,
        // and convertedstatus must be present for Calls, because they are compared with equals
        // below. Mobilenumber must be present before the call button is tapped, because it is
        // trimmed there.
        Intent intent = getIntent();
        Label = intent.getStringExtra("Label");
        moduleName = intent.getStringExtra("ModuleName");
        ModuleId = intent.getStringExtra("ModuleId");
        Modulelabel = intent.getStringExtra("Modulelabel");
        RecordId = intent.getStringExtra("RecordId");
        mobilenumber = intent.getStringExtra("Mobilenumber");
        Trackstatus = intent.getStringExtra("Trackstatus");
        Username = intent.getStringExtra("user_name");
        date_call = intent.getStringExtra("date_call");
        type = intent.getStringExtra("type");
        Calls_url = intent.getStringExtra("Calls_url");
        number = intent.getStringExtra("number");
        convertedstatus = intent.getStringExtra("convertedstatus");

        Log.d(TAG, "VVVVV");
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }

        toolbar.setTitle(Modulelabel);

        // For Calls this text is replaced by the mobile number further down.
        home_profile_txt.setText(Username);

        // Each value falls back to an empty string when unset. user_id and companyname are the
        // ones that feed the requests below.
        user_id = sharedPreference.readString(this, sharedPreference.Userid, "");
        user_name = sharedPreference.readString(this, sharedPreference.UserName, "");
        mobile_number = sharedPreference.readString(this, sharedPreference.mobile_phone, "");
        session_id = sharedPreference.readString(this, sharedPreference.session, "");
        rolename = sharedPreference.readString(getApplicationContext(), sharedPreference.rolename, "");
        companyname = sharedPreference.readString(getApplicationContext(), sharedPreference.CRMCompanyname, "");

        session = new UserSessionManager(getApplicationContext());
        HashMap<String, String> user = session.getUserDetails();
        SessionId = user.get("sessionId");
        username = user.get("username");
        password = user.get("password");

        // onResume sends this same request again, so on first start two requests run, and
        // whichever reply arrives later rebuilds the adapter.
        hitDetailViewApi(moduleName, RecordId, user_id);

        cardView = findViewById(R.id.cardView);
        // The label shows "Check Out" only when Trackstatus is exactly "Check Out". Any other
        // value shows "Check In". Both branches use the same white styling.
        if (Trackstatus.equals("Check Out")) {
            detail_check_in_txt.setTextColor(Color.WHITE);
            detail_check_in_txt.setText("Check Out");
            detail_view_checkin_img.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        } else {
            detail_check_in_txt.setTextColor(Color.WHITE);
            detail_check_in_txt.setText("Check In");
            detail_view_checkin_img.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
        }

        // Calls repurposes two buttons: check-in becomes Play, and the comments label follows
        // convertedstatus. "0" shows Convert, "1" or "4" shows Converted, "2" shows Update, and
        // "3" or "5" shows Updated. Any other value leaves the comments button as the layout
        // defines it.
        if (moduleName.equals("Calls")) {
            ///// calls layout design start
            home_profile_txt.setText(mobilenumber);
            detail_view_checkin_img.setImageResource(R.drawable.ic_action_play);
            detail_check_in_txt.setText("Play");
            if (convertedstatus.equals("0")) {
                detail_view_comments_img.setImageResource(R.drawable.ic_action_convert);
                detail_view_comments_img.setColorFilter(Color.WHITE);
                detail_comments_txt.setText("Convert");
                detail_comments_txt.setTextColor(Color.WHITE);
            } else if (convertedstatus.equals("1")) {
                detail_view_comments_img.setImageResource(R.drawable.ic_action_convert);
                detail_view_comments_img.setColorFilter(Color.WHITE);
                detail_comments_txt.setText("Converted");
                detail_comments_txt.setTextColor(Color.WHITE);
            } else if (convertedstatus.equals("2")) {
                detail_view_comments_img.setImageResource(R.drawable.ic_action_convert);
                detail_view_comments_img.setColorFilter(Color.WHITE);
                detail_comments_txt.setText("Update");
                detail_comments_txt.setTextColor(Color.WHITE);
            } else if (convertedstatus.equals("3")) {
                detail_view_comments_img.setImageResource(R.drawable.ic_action_convert);
                detail_view_comments_img.setColorFilter(Color.WHITE);
                detail_comments_txt.setTextColor(Color.WHITE);
                detail_comments_txt.setText("Updated");
            } else if (convertedstatus.equals("4")) {
                detail_view_comments_img.setImageResource(R.drawable.ic_action_convert);
                detail_view_comments_img.setColorFilter(Color.WHITE);
                detail_comments_txt.setTextColor(Color.WHITE);
                detail_comments_txt.setText("Converted");
            } else if (convertedstatus.equals("5")) {
                detail_view_comments_img.setImageResource(R.drawable.ic_action_convert);
                detail_view_comments_img.setColorFilter(Color.WHITE);
                detail_comments_txt.setTextColor(Color.WHITE);
                detail_comments_txt.setText("Updated");
            }

            ///// calls layout design end
        }

        // For Calls, this button plays the recording. For every other module, it sends the current
        // Trackstatus and flips the label right away, without waiting for the server. Trackstatus
        // then follows the label, so the next tap sends the other action.
        detail_check_in_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (moduleName.equals("Calls")) {
                    // TextUtils.isEmpty treats null the same as "", so a missing recording URL
                    // also lands on the toast.
                    if (TextUtils.isEmpty(Calls_url)) {
                        Toast.makeText(activity, "There is no Record to play", Toast.LENGTH_SHORT).show();
                    } else {

                        // The call date travels as Label and the dialled number as Phone, so
                        // WebviewActivity reads them under those keys.
                        Intent i = new Intent(activity, WebviewActivity.class);
                        i.putExtra("Calls_url", Calls_url);
                        i.putExtra("Label", date_call);
                        i.putExtra("Phone", number);
                        i.putExtra(ServerUtils.Module_Name, moduleName);
                        i.putExtra("RecordId", RecordId);
                        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        activity.startActivity(i);
                    }
                } else {
                    // The request carries the status from before the flip below. For example, with
                    // Trackstatus "Check In" it sends "Check In", the label becomes "Check Out",
                    // and the next tap sends "Check Out". Any status other than "Check In" flips
                    // to "Check In".
                    updateLocation(moduleName, Trackstatus, RecordId);
                    // checkin_layout design start
                    if (Trackstatus.equals("Check In")) {
                        detail_check_in_txt.setTextColor(Color.WHITE);
                        detail_check_in_txt.setText("Check Out");
                        detail_view_checkin_img.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                    } else {
                        detail_check_in_txt.setTextColor(Color.WHITE);
                        detail_check_in_txt.setText("Check In");
                        detail_view_checkin_img.setColorFilter(ContextCompat.getColor(activity, R.color.white), android.graphics.PorterDuff.Mode.SRC_IN);
                    }
                    Trackstatus = detail_check_in_txt.getText().toString();
                }

            }
        });


        detail_comments_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // For Calls this button only displays the conversion status, so a tap does
                // nothing.
                if (!moduleName.equals("Calls")) {

                    Intent i = new Intent(activity, CommentsActivity.class);
                    i.putExtra("RecordId", RecordId);
                    i.putExtra("Label", "" + moduleName);
                    i.putExtra("ModuleName", moduleName);
                    i.putExtra("ModuleId", ModuleId);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    activity.startActivity(i);

                }
            }
        });


        detail_call_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
                // call permission is needed. trim drops surrounding spaces from the extra.
                String phoneNumberAsString = "tel:" + mobilenumber.trim();
                Intent dial = new Intent(Intent.ACTION_DIAL);
                dial.setData(Uri.parse(phoneNumberAsString));
                activity.startActivity(dial);
            }
        });

        detail_edit_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike editRecords, this passes the module name as Label and adds the logged-in
                // user's phone from preferences as mobile_no.
                Intent intent = new Intent(activity,
                        CreateRecordsActivity.class);
                intent.putExtra("RecordId", RecordId);
                intent.putExtra("Label", moduleName);
                intent.putExtra("ModuleName", moduleName);
                intent.putExtra("Modulelabel", Modulelabel);
                intent.putExtra("mobile_no", mobile_number);
                intent.putExtra("ModuleId", ModuleId);
                activity.startActivity(intent);
            }
        });


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates no menu of its own, so only items added by the superclass appear.
        return super.onCreateOptionsMenu(menu);

    }

    /**
     * Takes a MenuItem so it can be bound as a menu onClick handler. It re-reads RecordId from the
     * Intent, which holds the same value as the field because the field is never reassigned. Keys
     * come from ServerUtils, and only Potentials adds related_to.
     */
    public void editRecords(MenuItem item) {
        String recordid = getIntent().getStringExtra("RecordId");
        Intent intent = new Intent(
                DetailViewModuleRecordsActivity.this,
                CreateRecordsActivity.class);
        intent.putExtra(ServerUtils.RecordId, recordid);
        intent.putExtra(ServerUtils.Label, Label);
        intent.putExtra(ServerUtils.Module_Name, moduleName);
        intent.putExtra("Modulelabel", Modulelabel);
        intent.putExtra(ServerUtils.Module_Id, ModuleId);

        if (moduleName.equals("Potentials")) {
            intent.putExtra(ServerUtils.related_to, related_to);
        }
        startActivity(intent);
    }

    /**
     * Sends the same extras as editRecords, but under literal keys and without related_to.
     */
    public void createRecords(MenuItem item) {
        String recordid = getIntent().getStringExtra("RecordId");
        Intent intent = new Intent(
                DetailViewModuleRecordsActivity.this,
                CreateRecordsActivity.class);
        intent.putExtra("RecordId", recordid);
        intent.putExtra("Label", Label);
        intent.putExtra("ModuleName", moduleName);
        intent.putExtra("Modulelabel", Modulelabel);
        intent.putExtra("ModuleId", ModuleId);
        startActivity(intent);
    }

    /**
     * The NEW_TASK and CLEAR_TOP flags match those used by the comments and play buttons in
     * onCreate.
     */
    public void comments(MenuItem item) {
        Intent intent2 = new Intent(
                DetailViewModuleRecordsActivity.this,
                BottomSheetActivity.class);
        intent2.putExtra("RecordId", RecordId);
        intent2.putExtra("Label", Label);
        intent2.putExtra("ModuleName", moduleName);
        intent2.putExtra("Modulelabel", Modulelabel);
        intent2.putExtra("ModuleId", ModuleId);
        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent2);
    }

    /**
     * The body carries only the company name, while module, record and user ids go as separate
     * arguments. Work runs on the io scheduler and results return on the main thread, so both
     * callbacks can touch views.
     */
    private void hitDetailViewApi(String ModuleName, String recordId, String user_id) {

        HomeRequestDAO detailViewModuleRequestDAO = new HomeRequestDAO();
        detailViewModuleRequestDAO.setCompanyName(companyname);

        Disposable disposable = mWebAPI.getdetailView(ModuleName, recordId, user_id, detailViewModuleRequestDAO)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> successProject(response),
                        throwable -> onErrors(throwable));
        disposables.add(disposable);


    }

    /**
     * Only closes the dialog. No message is shown, and the list keeps whatever it last displayed.
     */
    private void onErrors(Throwable throwable) {
        progressDialog.dismiss();
    }

    /**
     * A null or empty success list leaves the current adapter in place. Otherwise each reply
     * builds a new adapter from scratch.
     */
    private void successProject(DetailViewResponseDAO response) {
        progressDialog.dismiss();
        if (response.getSuccess() != null && response.getSuccess().size() > 0) {
            detailViewList = response.getSuccess();

            RecordExpandableListAdapter recordExpandableListAdapter = new RecordExpandableListAdapter(getApplicationContext(), detailViewList);
            expandableListView.setAdapter(recordExpandableListAdapter);
            // Expands every group so all fields show at once, since the click listener set in
            // onCreate blocks manual expanding.
            for (int i = 0; i < recordExpandableListAdapter.getGroupCount(); i++) {
                expandableListView.expandGroup(i);
            }

        }
    }


    /**
     * super runs first and finishes the activity, then nine static collections in ServerUtils are
     * emptied. Being static, they outlive this screen, and they are cleared only on this back
     * path, which the toolbar up arrow also reaches.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        ServerUtils.addItem.clear();
        ServerUtils.addNewCustomer.clear();
        ServerUtils.hashMapItemCount.clear();
        ServerUtils.listMap.clear();
        ServerUtils.statcAddNewItemarraylist.clear();
        ServerUtils.mylist.clear();
        ServerUtils.commonHashmapForSend.clear();
        ServerUtils.SendarrayList.clear();
        ServerUtils.countbeanArrayList.clear();
    }

    @Override
    protected void onDestroy() {
        // clear disposes every pending detail subscription before the activity goes away, so no
        // reply reaches its views afterwards.
        disposables.clear();
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Routing the up arrow through onBackPressed makes it run the same ServerUtils cleanup.
        if (id == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Called after a successful location update. When offline it shows the no-network notice
     * instead of requesting.
     */
    public void reCallServer() {

        if (Utils.isOnline(this)) {

            hitDetailViewApi(moduleName, RecordId, user_id);
        } else {
            Utils.shownonetwork(activity);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        hitDetailViewApi(moduleName, RecordId, user_id);

    }

    /**
     * Builds a fresh SimpleLocation with a 100 blur radius. When location is off it shows a toast
     * and returns "", leaving the static coordinates untouched. Otherwise it stores the device
     * position in the static latitude and longitude, then reverse-geocodes it.
     */
    static String location_adress(double lat, double lng, Context context) {

        mLocation = new SimpleLocation(context);
        String address = "";
        mLocation.setBlurRadius(100);
        if (!mLocation.hasLocationEnabled()) {
            Toast.makeText(context, "Turn On Location or GPS. \n  For More Update..", Toast.LENGTH_LONG).show();
        } else {
            // we can access the location
            latitude = mLocation.getLatitude();
            longitude = mLocation.getLongitude();

            Geocoder geocoder = new Geocoder(context, Locale.getDefault());
            List<Address> addresses = null;
            try {
                // Asks for at most one match, so only the first address line is returned. No
                // match, or an IOException from the geocoder, leaves the result as "".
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

    public void updateLocation(String moduleName, String Trackstatus, String recordId) {
        // Each preference read falls back to "" except the base URL, which falls back to the text
        // "BaseUrl".
        String mobile = sharedPreference.readString(activity, sharedPreference.mobile_phone, "");

        String userName = sharedPreference.readString(activity, sharedPreference.UserName, "");
        String userId = sharedPreference.readString(activity, sharedPreference.Userid, "");
        String urlString = sharedPreference.readString(activity, sharedPreference.BaseUrl, "BaseUrl");
        LocationUpdateRequestDAO locationUpdateRequestDAO = new LocationUpdateRequestDAO();
        locationUpdateRequestDAO.setCompany_name(companyname);
        locationUpdateRequestDAO.setAssignedUserId("19x" + userId);
        locationUpdateRequestDAO.setTrackname("" + userName);
        locationUpdateRequestDAO.setDate("" + Utils.date());


        // Must stay before setLat and setLongi, because location_adress is what refreshes the
        // static coordinates those lines read. The resolved address is sent in the trackerror
        // field.
        locationUpdateRequestDAO.setTrackerror("" + location_adress(latitude, longitude, activity));
        locationUpdateRequestDAO.setLat("" + latitude);
        locationUpdateRequestDAO.setLongi("" + longitude);
        locationUpdateRequestDAO.setMobile(mobile);
        locationUpdateRequestDAO.setTracktype("" + Trackstatus);
        locationUpdateRequestDAO.setTime("" + Utils.time());
        locationUpdateRequestDAO.setRelatedId(recordId);
        locationUpdateRequestDAO.setRelatedModule("" + moduleName);
        // Logs the full request body as JSON under the "gson" tag.
        Log.d("gson", new Gson().toJson(locationUpdateRequestDAO));

        // When offline nothing is sent and no message appears, although the click handler has
        // already flipped the button label.
        if (Constant.INSTANCE.checkInternetConnection(activity)) {
            // The "" fills the Password slot, which the request does not use.
            hitpchekinApi(urlString, "TrackLocation", "", userId, locationUpdateRequestDAO);
        }

    }


    /**
     * Builds a new lenient Gson and a new Retrofit instance on every call. Retrofit's baseUrl
     * throws if url is not a full http or https address, which covers the "BaseUrl" fallback.
     * enqueue returns at once, and the callbacks run later on the main thread.
     */
    private void hitpchekinApi(String url, String moduleName, String Password, String userId, LocationUpdateRequestDAO locationUpdateRequestDAO) {
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        SyncPostResponseApi syncPostResponseApi = retrofit.create(SyncPostResponseApi.class);
        Call<LocationResponseDAO> call = syncPostResponseApi.getlocationUpdate(moduleName, userId, locationUpdateRequestDAO);
        call.enqueue(new Callback<LocationResponseDAO>() {
            @Override
            public void onResponse(Call<LocationResponseDAO> call, Response<LocationResponseDAO> response) {
                // Only 2xx replies show the server's success value and trigger a refresh. Other
                // status codes are ignored silently.
                if (response.isSuccessful()) {
                    LocationResponseDAO data = response.body();
                    Toast.makeText(activity, "" + data.getSuccess(), Toast.LENGTH_SHORT).show();
                    reCallServer();
                }
            }

            @Override
            public void onFailure(Call<LocationResponseDAO> call, Throwable t) {
                // Network or parsing failures show the exception message and do not refresh the
                // details.
                Toast.makeText(activity, "" + t.getMessage(), Toast.LENGTH_SHORT).show();

            }
        });


    }
}
