/*
 * Binds a list of module records into ListView rows and turns taps on those rows into navigation.
 * getView inflates a row (or reuses the one already built for the same position), then branches on
 * moduleName to decide which generic value slot of the record goes into which text view, and which
 * parts of the row are hidden. It then attaches click listeners to the check, comments, call and
 * detail buttons, to the row itself and to its letter avatar. Those listeners start other
 * activities with the record id and module fields, or call back into the hosting
 * ListModuleRecordsActivity. The module fields, the record list and the activity are set once in
 * the constructor and read by every bind and every listener.
 */
package com.zalsavel.realestate.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.zalsavel.realestate.R;
import com.zalsavel.realestate.RastAPI.SyncPostResponseApi;
import com.zalsavel.realestate.RequestDAO.LocationUpdateRequestDAO;
import com.zalsavel.realestate.ResponseDAO.listmodulerecords.ListRecordResponseSuccess;
import com.zalsavel.realestate.Utils.ColorGenerator;
import com.zalsavel.realestate.Utils.RoundedLetterView;
import com.zalsavel.realestate.Utils.ServerUtils;
import com.zalsavel.realestate.Utils.Utils;
import com.zalsavel.realestate.activity.CommentsActivity;
import com.zalsavel.realestate.activity.CreateRecordsActivity;
import com.zalsavel.realestate.activity.DetailViewModuleRecordsActivity;
import com.zalsavel.realestate.activity.ListModuleRecordsActivity;
import com.zalsavel.realestate.activity.WebviewActivity;
import com.zalsavel.realestate.sharedPreference;

import im.delight.android.location.SimpleLocation;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for one module's record list: the module name, id and label given at construction decide
 * how every row is laid out and where each tap leads, so one instance serves exactly one module
 * screen.
 */
public class LazyAdapter  extends BaseAdapter {
        /**
         * Log tag used when the check in/out toggle is tapped.
         */
        private String TAG = LazyAdapter.class.getSimpleName();
        /**
         * Host activity; it is the context for the inflater, colours, font assets and dialogs, and
         * it starts every activity these rows launch.
         */
        private Activity activity;

        Context context;
        /**
         * Selects the binding branch in getView and the behaviour of each listener. Most checks
         * ignore case, but the Assigned_text visibility check and the detail listener's "Calls"
         * check use exact equals, so a differently cased "calls" gets the Calls binding but not
         * those two behaviours.
         */
        String moduleName = "";
        /**
         * After construction this is the caller's own list object, since the constructor assigns
         * the reference. getCount and every click-time read go through it, so changes the caller
         * makes show up once the list is redrawn.
         */
        private List<ListRecordResponseSuccess> recordListdata = new ArrayList<ListRecordResponseSuccess>();
        private SyncPostResponseApi responseApi = null;
        /**
         * Overwritten with the current row's avatar on each getView, just before its click
         * listener is attached, so between binds it holds the avatar of the most recently bound
         * row.
         */
        RoundedLetterView roundedLetterView;
        /**
         * Created once in the constructor from the host activity and used for every row inflation.
         */
        private LayoutInflater inflater = null;
        String userid;



        String moduleId;
        String SessionId;
        String username;
        String password;
        String modulelabel;
        String mobile;


        /**
         * Stores the module context and record list for later binds. The activity must be non-null
         * because its inflater is fetched right away. listModuleActivity is kept for the
         * click-to-call path, which calls two of its methods in order.
         */
        public LazyAdapter(Activity a, List<ListRecordResponseSuccess> recordListdata, String moduleName, String moduleId, String sid, String username, String password,String modulelabel, ListModuleRecordsActivity listModuleActivity) {
                activity = a;
                this.recordListdata = recordListdata;
                this.moduleName = moduleName;
                this.moduleId = moduleId;
                this.SessionId = sid;
                this.username = username;
                this.password = password;
                this.modulelabel = modulelabel;
                this.listModuleRecordsActivity = listModuleActivity;

                // Each adapter inflates its rows with its own activity's inflater.
                inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        }

        /**
         * Together with getItemViewType returning the position, every row has a view type of its
         * own, so a convertView handed back to getView was always built for the same position.
         * That is why branches below can hide views without ever making them visible again. An
         * empty list still reports one type, the least that ListView accepts.
         */
        public int getViewTypeCount() {
                return Math.max(getCount(), 1);
        }



        /**
         * Row count comes straight from the current size of the record list; an empty list gives
         * zero rows, while getViewTypeCount still reports one type.
         */
        @Override
        public int getCount() {
                return recordListdata.size();

        }

        /**
         * Returns the position boxed as an Integer, not the record, so a caller of
         * getItemAtPosition receives the index and must look the record up in the list itself.
         */
        @Override
        public Object getItem(int position) {
                return position;
        }

        /**
         * The position doubles as the row id, so ids are not stable across insertions or removals
         * in the list.
         */
        @Override
        public long getItemId(int position) {
                return position;
        }

        /**
         * Gives each position its own type, in the range 0 to getCount() - 1, which stays inside
         * the count that getViewTypeCount reports.
         */
        @Override
        public int getItemViewType(int position) {
                return position;
        }

        /**
         * Builds or refreshes the row for one position. It fills text from the record according to
         * moduleName, sets the check label from the track status, then re-registers every click
         * listener so each one captures this row's record id, name, mobile and conversion status.
         * Nearly all work sits in one try block: if any step throws, the trace is printed and the
         * view is returned as far as it was bound.
         */
        @Override
        public final View getView(final int position, View convertView, ViewGroup parent) {
                View vi = convertView;
                // A fresh holder is created on every call, but when convertView is supplied it is
                // immediately replaced by the holder stored in the view's tag.
                ViewHolder holder = new ViewHolder();
                try {
                        if (convertView == null) {
                                // Inflated without a parent, so the root's layout parameters from
                                // the XML are not resolved against the list; the ListView supplies
                                // its own when it adds the row.
                                vi = inflater.inflate(R.layout.inflate_module_list_items, null);

                                holder.txt_record_id = vi.findViewById(R.id.txt_record_id);
                                holder.txt_val1 = vi.findViewById(R.id.lbl_name);
                                holder.txt_val2 = vi.findViewById(R.id.lbl_companyname);
                                holder.txt_val3 = vi.findViewById(R.id.lbl_mobile_no);
                                holder.txt_val4 = vi.findViewById(R.id.lbl_status_follow);
                                holder.txt_labelstatus = vi.findViewById(R.id.labelstatus);
                                holder.txt_lastupdate = vi.findViewById(R.id.lastupdate);
                                holder.lbl_lastupdate = vi.findViewById(R.id.lbl_lastupdate);
                                holder.linear_leadstatus = vi.findViewById(R.id.linear_leadstatus);
                                holder.check_in_layout = vi.findViewById(R.id.check_in_layout);
                                holder.comments_in_layout = vi.findViewById(R.id.comments_in_layout);
                                holder.call_in_layout = vi.findViewById(R.id.call_in_layout);
                                holder.bottom_card_view = vi.findViewById(R.id.bottom_card_view);
                                holder.detail_in_layout = vi.findViewById(R.id.detail_in_layout);
                                holder.Assigned_text = vi.findViewById(R.id.Assigned_text);
                                holder.list_item_call_txt = vi.findViewById(R.id.list_item_call_txt);
                                holder.list_item_comments_txt = vi.findViewById(R.id.list_item_comments_txt);
                                holder.list_item_check_txt = vi.findViewById(R.id.list_item_check_txt);
                                holder.list_item_detail_txt = vi.findViewById(R.id.list_item_detail_txt);
                                holder.list_item_check_img = vi.findViewById(R.id.list_item_check_img);
                                holder.list_item_comments_img = vi.findViewById(R.id.list_item_comments_img);
                                holder.list_item_call_img = vi.findViewById(R.id.list_item_call_img);
                                holder.list_item_detail_img = vi.findViewById(R.id.list_item_detail_img);
                                holder.Btw_view = vi.findViewById(R.id.btw_view);


                                // The holder is stored on the view so a later getView for the same
                                // position can skip all of these lookups.
                                vi.setTag(holder);
                        } else
                                holder = (ViewHolder) vi.getTag();
                        // Looked up on every bind rather than cached in the holder, and stored in
                        // the shared field that receives the avatar click listener further down.
                        roundedLetterView = vi.findViewById(R.id.roundedLetterView_module_list);

                        //******** Check In ********//
                        String status = recordListdata.get(position).getTrackStatus();
                        // Only the exact string "Check Out" shows the red "Check Out" state; any
                        // other track status, including an empty string, shows the green "Check
                        // In" state. A null track status throws here, and the catch ends binding
                        // for that row.
                        if (status.equals("Check Out")) {
                                holder.list_item_check_txt.setTextColor(Color.RED);
                                holder.list_item_check_txt.setText("Check Out");
                                holder.list_item_check_img.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);

                        } else {
                                // Literal green used for the "Check In" label, paired with the
                                // green_light tint on the icon; the click toggle uses the same
                                // pair.
                                holder.list_item_check_txt.setTextColor(Color.parseColor("#15c908"));
                                holder.list_item_check_txt.setText("Check In");
                                holder.list_item_check_img.setColorFilter(ContextCompat.getColor(activity, R.color.green_light), PorterDuff.Mode.SRC_IN);

                        }

                        //***************** Assigned for Calls Text ********************//
                        if (moduleName.equals("Calls")) {
                                // The assigned-to line is only meaningful for call records, whose
                                // binding fills it from value7.
                                holder.Assigned_text.setVisibility(View.VISIBLE);
                        } else {
                                holder.Assigned_text.setVisibility(View.GONE);
                        }


                        // These defaults survive for modules whose branch does not set them, and
                        // they are copied into final locals captured by the listeners. For
                        // example, Products and Claims leave str_user_name empty, so the avatar
                        // block after the branches skips setting a letter for them.
                        String str_user_name = "";
                        String str_mobile = "";
                        String lastupdate = "";
                        String str_record_id = "";
                        // Default "0" matters only for Calls rows, where the comments listener
                        // treats "0" as "not yet converted"; other modules never read it.
                        String convertedstatus = "0";
                        String relatedleadid = "";

                        // Leads map value0 to name, value1 to mobile, value2 to title, value4 to
                        // status and value5 to record id; the last update time comes from its own
                        // field.
                        if (moduleName.equalsIgnoreCase("Leads")) {

                                str_user_name = recordListdata.get(position).getValue0();
                                String str_user_title = recordListdata.get(position).getValue2();
                                String str_status_follow = recordListdata.get(position).getValue4();
                                str_mobile = recordListdata.get(position).getValue1();
                                str_record_id = recordListdata.get(position).getValue5();
                                lastupdate = recordListdata.get(position).getLastUpdate();
                                // Leads show no fourth line; their status goes into the status
                                // label instead.
                                holder.txt_val4.setVisibility(View.GONE);
                                // Both an empty value and the literal text "null" (any case) are
                                // treated as missing and replaced by a placeholder; the same
                                // two-way check repeats for every field in every branch below.
                                if (str_user_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_user_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        // Upper-cases only the first character and keeps the rest
                                        // as given, so "jane smith" becomes "Jane smith". The
                                        // branch is reached only for a non-empty value, so
                                        // substring(0, 1) is always in range.
                                        holder.txt_val1.setText(str_user_name.substring(0, 1).toUpperCase() + str_user_name.substring(1));
                                }
                                if (str_user_title.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_user_title.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_user_title);
                                }
                                // A missing mobile is shown in red to stand out from a present
                                // number, which keeps the layout's default colour.
                                if (str_mobile.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                        holder.txt_val3.setTextColor(Color.RED);
                                } else if (str_mobile.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                        holder.txt_val3.setTextColor(Color.RED);
                                } else {
                                        holder.txt_val3.setText(str_mobile);
                                }
                                if (str_status_follow.equalsIgnoreCase("")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else if (str_status_follow.equalsIgnoreCase("null")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else {
                                        holder.txt_labelstatus.setText(str_status_follow);
                                }
                                if (lastupdate.equalsIgnoreCase("")) {
                                        holder.txt_lastupdate.setText("Data Unavailable");
                                } else if (lastupdate.equalsIgnoreCase("null")) {
                                        holder.txt_lastupdate.setText("Data Unavailable");
                                } else {
                                        holder.txt_lastupdate.setText(lastupdate);
                                }

                        } else if (moduleName.equalsIgnoreCase("Potentials")) {

                                // Potentials share the Leads layout and slots, except that value2
                                // is shown as the company and value4, the lead source, fills the
                                // status label.
                                str_user_name = recordListdata.get(position).getValue0();
                                str_mobile = recordListdata.get(position).getValue1();
                                String str_lead_source = recordListdata.get(position).getValue4();
                                String str_company_name = recordListdata.get(position).getValue2();
                                str_record_id = recordListdata.get(position).getValue5();
                                lastupdate = recordListdata.get(position).getLastUpdate();
                                holder.txt_val4.setVisibility(View.GONE);
                                if (str_user_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_user_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_user_name.substring(0, 1).toUpperCase() + str_user_name.substring(1));
                                }
                                if (str_company_name.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_company_name.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_company_name);
                                }
                                if (str_mobile.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                        holder.txt_val3.setTextColor(Color.RED);
                                } else if (str_mobile.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                        holder.txt_val3.setTextColor(Color.RED);
                                } else {
                                        holder.txt_val3.setText(str_mobile);
                                }
                                if (str_lead_source.equalsIgnoreCase("")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else if (str_lead_source.equalsIgnoreCase("null")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else {
                                        holder.txt_labelstatus.setText(str_lead_source);
                                }
                                if (lastupdate.equalsIgnoreCase("")) {
                                        holder.txt_lastupdate.setText("Data Unavailable");
                                } else if (lastupdate.equalsIgnoreCase("null")) {
                                        holder.txt_lastupdate.setText("Data Unavailable");
                                } else {
                                        holder.txt_lastupdate.setText(lastupdate);
                                }
                        } else if (moduleName.equalsIgnoreCase("TrackLocation")) {

                                // Location entries map value0 to name, value1 to info, value2 and
                                // value3 to latitude and longitude, and value4 to the address,
                                // which is also used as the record id passed by the listeners.
                                str_user_name = recordListdata.get(position).getValue0();
                                String str_info = recordListdata.get(position).getValue1();
                                String str_lattude = recordListdata.get(position).getValue2();
                                String str_longitude = recordListdata.get(position).getValue3();
                                String str_address = recordListdata.get(position).getValue4();
                                str_record_id = recordListdata.get(position).getValue4();
                                // Location rows hide the status row, the action bar and the
                                // divider, leaving a plain four-line entry.
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                holder.txt_val4.setVisibility(View.VISIBLE);
                                holder.Btw_view.setVisibility(View.GONE);

                                if (str_user_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_user_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_user_name.substring(0, 1).toUpperCase() + str_user_name.substring(1));
                                }
                                if (str_info.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_info.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_info);
                                }
                                if (str_lattude.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_lattude.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        // Only the latitude is checked for absence. The
                                        // coordinates are joined with no separator, so latitude
                                        // "12.9" and longitude "77.5" display as
                                        // "Lat:12.9Long:77.5".
                                        holder.txt_val3.setText("Lat:" + str_lattude + "Long:" + str_longitude);
                                }
                                if (str_address.equalsIgnoreCase("")) {
                                        holder.txt_val4.setText("Data Unavailable");
                                } else if (str_address.equalsIgnoreCase("null")) {
                                        holder.txt_val4.setText("Data Unavailable");
                                } else {
                                        holder.txt_val4.setText("Address:" + str_address);
                                }

                        } else if (moduleName.equalsIgnoreCase("Accounts")) {

                                // Accounts map value0 to name, value1 to company, value2 to amount
                                // and value3 to record id. Names are shown as given, without the
                                // first-letter upper-casing used for leads.
                                str_user_name = recordListdata.get(position).getValue0();
                                String str_company_name = recordListdata.get(position).getValue1();
                                String str_amount = recordListdata.get(position).getValue2();
                                str_record_id = recordListdata.get(position).getValue3();
                                holder.linear_leadstatus.setVisibility(View.GONE);

                                if (str_user_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_user_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_user_name);
                                }
                                if (str_company_name.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_company_name.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_company_name);
                                }
                                if (str_amount.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_amount.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_amount);
                                }
                        } else if (moduleName.equalsIgnoreCase("Contacts")) {

                                // Contacts use value4 as the record id and show value3 on a fourth
                                // line, which is made visible for this module.
                                str_user_name = recordListdata.get(position).getValue0();
                                String str_company_name = recordListdata.get(position).getValue1();
                                String str_amount = recordListdata.get(position).getValue2();
                                str_record_id = recordListdata.get(position).getValue4();
                                String str_lead_source = recordListdata.get(position).getValue3();
                                holder.txt_val4.setVisibility(View.VISIBLE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                if (str_user_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_user_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_user_name);
                                }
                                if (str_company_name.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_company_name.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_company_name);
                                }
                                if (str_amount.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_amount.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_amount);
                                }
                                if (str_lead_source.equalsIgnoreCase("")) {
                                        holder.txt_val4.setText("Data Unavailable");
                                } else if (str_lead_source.equalsIgnoreCase("null")) {
                                        holder.txt_val4.setText("Data Unavailable");
                                } else {
                                        holder.txt_val4.setText(str_lead_source);
                                }
                        } else if (moduleName.equalsIgnoreCase("Calls")) {

                                // Call records use a different slot layout: value0 phone, value1
                                // date, value2 call type, value4 conversion status, value5 status,
                                // value6 duration in seconds, value7 assigned user and value8
                                // record id. value3, the recording URL, is read later by the play
                                // listener. The related lead id is kept for the comments dialog.
                                str_mobile = recordListdata.get(position).getValue0();
                                String str_date_call = recordListdata.get(position).getValue1();
                                String str_call_type = recordListdata.get(position).getValue2();
                                str_record_id = recordListdata.get(position).getValue8();
                                String str_duration = recordListdata.get(position).getValue6();
                                String str_status_follow = recordListdata.get(position).getValue5();
                                convertedstatus = recordListdata.get(position).getValue4();
                                relatedleadid = recordListdata.get(position).getRelatedLeadId();

                                holder.txt_val4.setVisibility(View.VISIBLE);
                                holder.txt_val3.setVisibility(View.VISIBLE);
                                // Call rows have no last-update line, so both the value and its
                                // label are hidden.
                                holder.txt_lastupdate.setVisibility(View.GONE);
                                holder.lbl_lastupdate.setVisibility(View.GONE);

                                if (str_mobile.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_mobile.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_mobile);
                                }

                                if (str_date_call.equalsIgnoreCase("")) {
                                        // The date field uses a "Date Unavailable" placeholder
                                        // rather than the "Data Unavailable" text used elsewhere.
                                        holder.txt_val2.setText("Date Unavailable");
                                } else if (str_date_call.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Date Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_date_call);
                                }
                                if (str_status_follow.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_status_follow.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_status_follow);
                                }
                                if (str_call_type.equalsIgnoreCase("")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else if (str_call_type.equalsIgnoreCase("null")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else {
                                        holder.txt_labelstatus.setText(str_call_type);
                                }
                                // A missing duration hides the fourth line altogether; a present
                                // one is shown with units, so "42" displays as "Duration  :42
                                // Sec".
                                if (str_duration.equalsIgnoreCase("")) {
                                        holder.txt_val4.setVisibility(View.GONE);
                                } else if (str_duration.equalsIgnoreCase("null")) {
                                        holder.txt_val4.setVisibility(View.GONE);
                                } else {
                                        holder.txt_val4.setText("Duration  :" + str_duration + "  Sec");
                                }


                                // The assigned user is left blank rather than given a placeholder
                                // when absent.
                                if (recordListdata.get(position).getValue7().equalsIgnoreCase("")) {
                                        holder.Assigned_text.setText("");
                                } else if (recordListdata.get(position).getValue7().equalsIgnoreCase("null")) {
                                        holder.Assigned_text.setText("");
                                } else {
                                        holder.Assigned_text.setText(recordListdata.get(position).getValue7());
                                }

                                // For calls the check slot becomes a Play button; its listener
                                // opens the recording instead of toggling a track status.
                                holder.list_item_check_img.setImageResource(R.drawable.ic_action_play);
                                holder.list_item_check_txt.setText("Play");

                                // Maps the conversion status to the comments button: "0" red
                                // Convert, "1" green Converted, "2" red Update, "3" blue Updated,
                                // "4" green Converted, "5" green Updated. Any other value leaves
                                // the button as inflated. Only "0" sends a tap to the
                                // lead-creation form; every other value opens the related lead.
                                if (convertedstatus.equals("0")) {
                                        holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                                        holder.list_item_comments_img.setColorFilter(Color.RED);
                                        holder.list_item_comments_txt.setText("Convert");
                                        holder.list_item_comments_txt.setTextColor(Color.RED);
                                } else if (convertedstatus.equals("1")) {
                                        holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                                        holder.list_item_comments_img.setColorFilter(Color.GREEN);
                                        holder.list_item_comments_txt.setText("Converted");
                                        holder.list_item_comments_txt.setTextColor(Color.GREEN);

                                } else if (convertedstatus.equals("2")) {
                                        holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                                        holder.list_item_comments_img.setColorFilter(Color.RED);
                                        holder.list_item_comments_txt.setText("Update");
                                        holder.list_item_comments_txt.setTextColor(Color.RED);

                                } else if (convertedstatus.equals("3")) {
                                        holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                                        holder.list_item_comments_img.setColorFilter(Color.BLUE);
                                        holder.list_item_comments_txt.setTextColor(Color.BLUE);
                                        holder.list_item_comments_txt.setText("Updated");
                                } else if (convertedstatus.equals("4")) {
                                        holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                                        holder.list_item_comments_img.setColorFilter(Color.GREEN);
                                        holder.list_item_comments_txt.setTextColor(Color.GREEN);
                                        holder.list_item_comments_txt.setText("Converted");
                                }    else if (convertedstatus.equals("5")) {
                                        holder.list_item_comments_img.setImageResource(R.drawable.ic_action_convert);
                                        holder.list_item_comments_img.setColorFilter(Color.GREEN);
                                        holder.list_item_comments_txt.setTextColor(Color.GREEN);
                                        holder.list_item_comments_txt.setText("Updated");
                                }

                        } else if (moduleName.equalsIgnoreCase("Products")) {

                                // Products map value0 to product name, value1 to vendor name,
                                // value2 to vendor number and value3 to record id.
                                String str_product_name = recordListdata.get(position).getValue0();
                                String str_vendor_name = recordListdata.get(position).getValue1();
                                String str_vendor_no = recordListdata.get(position).getValue2();
                                str_record_id = recordListdata.get(position).getValue3();
                                holder.txt_val4.setVisibility(View.VISIBLE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                if (str_product_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_product_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_product_name);
                                }
                                if (str_vendor_name.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_vendor_name.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_vendor_name);
                                }
                                if (str_vendor_no.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_vendor_no.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_vendor_no);
                                }
                                // Font loaded from assets on each bind of a product row.
                                Typeface  CF=Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");
                                RoundedLetterView mRoundedLetterView = vi.findViewById(R.id.roundedLetterView_module_list);
                                ColorGenerator generator = ColorGenerator.MATERIAL;

                                // The product row sets its avatar letter here because
                                // str_user_name stays empty for products; the generic avatar block
                                // further down then only reapplies the typeface and background and
                                // keeps this letter.
                                if (!str_product_name.isEmpty()) {
                                        mRoundedLetterView.setTitleText(String.valueOf(str_product_name.charAt(0)).toUpperCase());
                                }
                                mRoundedLetterView.setTextTypeface(CF);
                                // Background colour chosen from the position, so the same row
                                // index gets the same colour argument on every bind.
                                mRoundedLetterView.setBackgroundColor(generator.getColor(position));
                        } else if (moduleName.equalsIgnoreCase("Claims")) {

                                // Claims show only a name; no record id is read, so the listeners
                                // below receive an empty record id for these rows.
                                String str_claim_name = recordListdata.get(position).getValue0();
                                holder.txt_val4.setVisibility(View.GONE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                if (str_claim_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_claim_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_claim_name);
                                }
                        } else if (moduleName.equalsIgnoreCase("Vendors")) {

                                // Vendors use value1 as the record id and hide the action bar,
                                // leaving the row tap and avatar tap as the ways to act on them.
                                String str_vendor_name = recordListdata.get(position).getValue0();
                                str_record_id = recordListdata.get(position).getValue1();
                                holder.txt_val4.setVisibility(View.GONE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                if (str_vendor_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_vendor_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_vendor_name);
                                }

                        } else if (moduleName.equalsIgnoreCase("PurchaseOrder")) {

                                // Purchase orders follow the vendor pattern: value0 name, value1
                                // record id, action bar hidden.
                                String str_order_name = recordListdata.get(position).getValue0();
                                str_record_id = recordListdata.get(position).getValue1();
                                holder.txt_val4.setVisibility(View.GONE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                if (str_order_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_order_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_order_name);
                                }
                        }    else if (moduleName.equalsIgnoreCase("ProjectDetails")) {

                                // Plot rows map value0 to plot number, value1 to square feet,
                                // value2 to the third line, value3 to plot status and value4 to
                                // record id. The status row is shown explicitly while the
                                // last-update line, action bar and divider are hidden.
                                String str_plot_no = recordListdata.get(position).getValue0();
                                str_record_id = recordListdata.get(position).getValue4();
                                String str_square_feet = recordListdata.get(position).getValue1();
                                String str_vendor_no = recordListdata.get(position).getValue2();
                                String str_plot_status = recordListdata.get(position).getValue3();
                                holder.txt_val4.setVisibility(View.GONE);
                                holder.linear_leadstatus.setVisibility(View.VISIBLE);
                                holder.txt_lastupdate.setVisibility(View.GONE);
                                holder.lbl_lastupdate.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                holder.Btw_view.setVisibility(View.GONE);
                                if (str_plot_no.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_plot_no.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        // Prefixes are added without spacing, so plot "14"
                                        // displays as "Plot No:14".
                                        holder.txt_val1.setText("Plot No:" + str_plot_no);
                                }
                                if (str_square_feet.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_square_feet.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText("SquareFeet:" + str_square_feet);
                                }
                                if (str_vendor_no.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_vendor_no.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_vendor_no);
                                }
                                if (str_plot_status.equalsIgnoreCase("")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else if (str_plot_status.equalsIgnoreCase("null")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                } else {
                                        holder.txt_labelstatus.setText(str_plot_status);
                                }
                        }

                        else if (moduleName.equalsIgnoreCase("Project")) {

                                // Project rows show value0 as the name, value1 with a "Total
                                // Plots:" prefix and value3 on the third line, with value4 as
                                // record id; value2 is not read.
                                String str_project_name = recordListdata.get(position).getValue0();
                                String str_vendor_name = recordListdata.get(position).getValue1();
                                String str_vendor_no = recordListdata.get(position).getValue3();
                                str_record_id = recordListdata.get(position).getValue4();
                                holder.txt_val4.setVisibility(View.GONE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                holder.Btw_view.setVisibility(View.GONE);
                                if (str_project_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_project_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_project_name);
                                }
                                if (str_vendor_name.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_vendor_name.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText("Total Plots:"+str_vendor_name);
                                }
                                if (str_vendor_no.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_vendor_no.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_vendor_no);
                                }
                        }
                        else if (moduleName.equalsIgnoreCase("HelpDesk")) {

                                // Help desk rows take the status from value3 for the top line and
                                // the avatar letter, the title from value2, the mobile from
                                // value1, the label from value4 and the record id from value5;
                                // value0 is not read.
                                String str_ticket_mobile = recordListdata.get(position).getValue1();
                                String str_user_title = recordListdata.get(position).getValue2();
                                String str_status = recordListdata.get(position).getValue3();
                                String str_ticket_label = recordListdata.get(position).getValue4();
                                str_record_id = recordListdata.get(position).getValue5();


                                holder.txt_val4.setVisibility(View.GONE);
                                holder.txt_lastupdate.setVisibility(View.GONE);
                                holder.lbl_lastupdate.setVisibility(View.GONE);
                                holder.Btw_view.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                if (str_status.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_status.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_status);
                                }
                                if (str_user_title.equalsIgnoreCase("")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else if (str_user_title.equalsIgnoreCase("null")) {
                                        holder.txt_val2.setText("Data Unavailable");
                                } else {
                                        holder.txt_val2.setText(str_user_title);
                                }
                                if (str_ticket_mobile.equalsIgnoreCase("")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else if (str_ticket_mobile.equalsIgnoreCase("null")) {
                                        holder.txt_val3.setText("Data Unavailable");
                                } else {
                                        holder.txt_val3.setText(str_ticket_mobile);
                                }
                                // A missing ticket label is shown in red; a present one keeps the
                                // layout's colour.
                                if (str_ticket_label.equalsIgnoreCase("")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                        holder.txt_labelstatus.setTextColor(Color.RED);
                                } else if (str_ticket_label.equalsIgnoreCase("null")) {
                                        holder.txt_labelstatus.setText("Data Unavailable");
                                        holder.txt_labelstatus.setTextColor(Color.RED);
                                } else {
                                        holder.txt_labelstatus.setText(str_ticket_label);
                                }
                                Typeface  CF=Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");
                                RoundedLetterView mRoundedLetterView = vi.findViewById(R.id.roundedLetterView_module_list);
                                ColorGenerator generator = ColorGenerator.MATERIAL;

                                // As with products, the letter set here from the status stays,
                                // because str_user_name remains empty for this module and the
                                // generic avatar block skips its setTitleText call.
                                if (!str_status.isEmpty()) {
                                        mRoundedLetterView.setTitleText(String.valueOf(str_status.charAt(0)).toUpperCase());
                                }
                                mRoundedLetterView.setTextTypeface(CF);
                                mRoundedLetterView.setBackgroundColor(generator.getColor(position));

                        } else {

                                // Any module not named above falls back to a single line from
                                // value0 with value1 as record id and no action bar; "Tickets",
                                // which the comments listener checks for, is bound through this
                                // branch.
                                String str_name = recordListdata.get(position).getValue0();
                                str_record_id = recordListdata.get(position).getValue1();
                                holder.txt_val4.setVisibility(View.GONE);
                                holder.linear_leadstatus.setVisibility(View.GONE);
                                holder.bottom_card_view.setVisibility(View.GONE);
                                if (str_name.equalsIgnoreCase("")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else if (str_name.equalsIgnoreCase("null")) {
                                        holder.txt_val1.setText("Data Unavailable");
                                } else {
                                        holder.txt_val1.setText(str_name);
                                }
                        }


                        // Final copies let the anonymous listeners capture this bind's values.
                        // Because the listeners are replaced on every getView, a tap always uses
                        // the values from the row's latest bind.
                        final String record_id = str_record_id;
                        // The listeners reach the row's views through this reference, so they see
                        // what the row currently displays, not what it showed when the listener
                        // was created.
                        final ViewHolder item_holder = holder;
                        // Check button: for calls it plays the recording; for every other module
                        // it reports a check in or out for this record and flips the label on
                        // screen.
                        holder.check_in_layout.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {

                                        // The phone, date and recording URL are read from the list
                                        // at tap time, not from the bind, so they reflect the
                                        // list's current contents at this position.
                                        if (moduleName.equalsIgnoreCase("Calls")) {
                                                String phone = recordListdata.get(position).getValue0();
                                                String date_call = recordListdata.get(position).getValue1();
                                                String url = recordListdata.get(position).getValue3();

                                                // An empty or null URL shows a toast instead of
                                                // opening the player, since there is nothing to
                                                // load.
                                                if (TextUtils.isEmpty(url)) {
                                                        Toast.makeText(activity, "There is no Record to play", Toast.LENGTH_SHORT).show();
                                                } else {
                                                        Intent intent = new Intent(activity, WebviewActivity.class);
                                                        intent.putExtra("Calls_url", url);
                                                        intent.putExtra("Label", date_call);
                                                        intent.putExtra("Phone", phone);
                                                        intent.putExtra(ServerUtils.Module_Name, moduleName);
                                                        intent.putExtra("RecordId", record_id);
                                                        // The new-task and clear-top flags are added here
                                                        // and in the comments and detail intents, but not in
                                                        // the row-tap intents further down.
                                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                        activity.startActivity(intent);
                                                }

                                        } else {
                                                // The label is read before it is toggled, so the
                                                // host activity receives the action the user tapped:
                                                // a row showing "Check In" sends "Check In" and then
                                                // switches to "Check Out". The switch is only on
                                                // screen; the next bind of this position resets the
                                                // label from the record's track status.
                                                String trackstatus_name = item_holder.list_item_check_txt.getText().toString().trim();
                                                ListModuleRecordsActivity.updateLocationUI(trackstatus_name, moduleName, record_id);
                                                Log.d(TAG, "position" + position);
                                                //******** Check In ********//
                                                if (item_holder.list_item_check_txt.getText().toString().equals("Check In")) {
                                                        item_holder.list_item_check_txt.setTextColor(Color.RED);
                                                        item_holder.list_item_check_txt.setText("Check Out");
                                                        item_holder.list_item_check_img.setColorFilter(ContextCompat.getColor(activity, R.color.red), PorterDuff.Mode.SRC_IN);
                                                } else {
                                                        item_holder.list_item_check_txt.setTextColor(Color.parseColor("#15c908"));
                                                        item_holder.list_item_check_txt.setText("Check In");
                                                        item_holder.list_item_check_img.setColorFilter(ContextCompat.getColor(activity, R.color.green_light), PorterDuff.Mode.SRC_IN);
                                                }

                                        }
                                }
                        });

                        // Name and mobile captured for the comments, call and detail listeners;
                        // for modules whose branch sets neither, both are empty strings.
                        final String user_name = str_user_name;
                        final String mobile_no = str_mobile;
                        final String convertID_comments = convertedstatus;
                        final String relatedLeadID_comments = relatedleadid;

                        // Comments button: opens the comment screen for leads, potentials,
                        // contacts, tickets and accounts; for calls it either starts converting
                        // the call into a lead or opens the lead it already belongs to. Other
                        // modules ignore the tap.
                        holder.comments_in_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        // Current check label passed on so the comment screen
                                        // knows the record's track status as displayed.
                                        String trackstatus_name = item_holder.list_item_check_txt.getText().toString().trim();
                                        if (moduleName.equalsIgnoreCase("Leads") || moduleName.equalsIgnoreCase("Potentials") || moduleName.equalsIgnoreCase("Contacts") || moduleName.equalsIgnoreCase("Tickets") || moduleName.equalsIgnoreCase("Accounts")) {

                                                Intent commentintent = new Intent(activity, CommentsActivity.class);
                                                commentintent.putExtra("RecordId", record_id);
                                                commentintent.putExtra("Label", "" + modulelabel);
                                                commentintent.putExtra("ModuleName", moduleName);
                                                commentintent.putExtra("ModuleId", moduleId);
                                                commentintent.putExtra("Trackstatus", trackstatus_name);
                                                commentintent.putExtra("user_name", user_name);
                                                commentintent.putExtra("Mobilenumber", mobile_no);
                                                commentintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(commentintent);
                                        } else if (moduleName.equalsIgnoreCase("Calls")) {

                                                // Status "0" opens the create form as a new lead,
                                                // with the call's record id passed both as RecordId
                                                // and as callid and "Convert" as the conversion
                                                // marker, together with the call's phone number.
                                                if (convertID_comments.equals("0")) {
                                                        Intent intent = new Intent(activity, CreateRecordsActivity.class);
                                                        intent.putExtra("RecordId", record_id);
                                                        intent.putExtra("Label", "Calls");
                                                        intent.putExtra("mobile_no", ""+mobile_no);
                                                        intent.putExtra("ModuleName", "Leads");
                                                        intent.putExtra("Modulelabel", "Leads");
                                                        intent.putExtra("ModuleId", moduleId);
                                                        // Writes the call id to standard output before the
                                                        // form opens.
                                                        System.out.println("testcallid===="+record_id);
                                                        intent.putExtra("callid", record_id);
                                                        intent.putExtra("Convertto", "Convert");//***************  Convert to lead *******************************//
                                                        activity.startActivity(intent);

                                                } else {
                                                        // Any status other than "0" asks for confirmation
                                                        // first; only the positive path of the dialog,
                                                        // handled below, opens the comment screen for the
                                                        // related lead.
                                                        Utils.showAlertDialog(activity, "Calls", "Do you want to open the corresponding lead", R.mipmap.ic_zalsavel_crm_logo,
                                                                new DialogInterface.
                                                                        OnClickListener() {
                                                                        @Override
                                                                        public void onClick(DialogInterface dialog, int whichButton) {
                                                                                // Re-read inside the dialog callback so the current
                                                                                // label is sent even if it changed while the dialog
                                                                                // was open.
                                                                                String trackstatus_name = item_holder.list_item_check_txt.getText().toString().trim();
                                                                                Intent i = new Intent(activity, CommentsActivity.class);
                                                                                // The related lead id, not the call's own id,
                                                                                // identifies the record to open; the call id travels
                                                                                // separately as callid.
                                                                                i.putExtra("RecordId", relatedLeadID_comments);
                                                                                i.putExtra("Label",moduleName);
                                                                                i.putExtra("callid", record_id);
                                                                                i.putExtra("ModuleName", "Leads");
                                                                                i.putExtra("ModuleId", moduleId);
                                                                                i.putExtra("Modulelabel", "Leads");
                                                                                i.putExtra("Trackstatus", trackstatus_name);
                                                                                i.putExtra("Mobilenumber", mobile_no);
                                                                                i.putExtra("user_name", user_name);
                                                                                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                                                activity.startActivity(i);
                                                                                // Dismissed only after the activity has been
                                                                                // started.
                                                                                dialog.dismiss();
                                                                        }
                                                                });
                                                }

                                        }

                                }
                        });

                        // Call button: for leads, potentials, contacts, calls and accounts it
                        // either asks the host activity to place the call through the
                        // click-to-call service or opens the phone dialer. Other modules ignore
                        // the tap.
                        holder.call_in_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        // The click-to-call settings are read from shared
                                        // preferences on every tap, so a settings change takes
                                        // effect without rebinding the list.
                                        String clicktocallenable = sharedPreference.readString(activity, sharedPreference.enableclicktocalls, "");
                                        String clicktocallurl = sharedPreference.readString(activity, sharedPreference.clicktocallurl, "");
                                        String clicktocalltype = sharedPreference.readString(activity, sharedPreference.clicktocalltype, "");
                                        String clicktocallapikey = sharedPreference.readString(activity, sharedPreference.clicktocallapikey, "");
                                        String clicktocallmobilephone = sharedPreference.readString(activity, sharedPreference.mobile_phone, "");
                                        if (moduleName.equalsIgnoreCase("Leads") || moduleName.equalsIgnoreCase("Potentials")|| moduleName.equalsIgnoreCase("Contacts") || moduleName.equalsIgnoreCase("Calls") || moduleName.equalsIgnoreCase("Accounts")) {

                                                // When the enable flag is exactly "1" after
                                                // trimming, lead and call rows go through the host
                                                // activity, which must be initialised with
                                                // initClickToCallApi before exeCallUrl receives the
                                                // API key, the user's own phone and the trimmed
                                                // target number. Potentials, contacts and accounts
                                                // always use the dialer.
                                                if(moduleName.equalsIgnoreCase("Leads") && clicktocallenable.trim().equals("1")){
                                                        listModuleRecordsActivity.initClickToCallApi();
                                                        listModuleRecordsActivity.exeCallUrl(clicktocallapikey,clicktocallmobilephone,mobile_no.trim());
                                                }else  if(moduleName.equalsIgnoreCase("Calls") && clicktocallenable.trim().equals("1")){
                                                        listModuleRecordsActivity.initClickToCallApi();
                                                        listModuleRecordsActivity.exeCallUrl(clicktocallapikey,clicktocallmobilephone,mobile_no.trim());
                                                }else {
                                                        // ACTION_DIAL with a "tel:" URI only opens the
                                                        // dialer pre-filled, for example "tel:12345", and
                                                        // leaves placing the call to the user.
                                                        String callurl = "tel:" + mobile_no.trim();
                                                        Intent callintent = new Intent(Intent.ACTION_DIAL);
                                                        callintent.setData(Uri.parse(callurl));
                                                        activity.startActivity(callintent);
                                                }


                                        }
                                }
                        });

                        // Detail button: opens the record's detail screen with the module fields
                        // and the row's displayed name, mobile and track status.
                        holder.detail_in_layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        String trackstatus_name = item_holder.list_item_check_txt.getText().toString().trim();

                                        // Uses exact "Calls" matching, unlike the case-insensitive
                                        // checks elsewhere. Call records also carry their raw
                                        // phone, date, type, recording URL and conversion status,
                                        // read from the list at tap time.
                                        if (moduleName.equals("Calls")) {
                                                String phone = recordListdata.get(position).getValue0();
                                                String date_call = recordListdata.get(position).getValue1();
                                                String type = recordListdata.get(position).getValue2();
                                                String url = recordListdata.get(position).getValue3();
                                                // Declared inside the listener, so it holds the
                                                // conversion status as it is in the list at tap
                                                // time, independent of the value captured during
                                                // binding.
                                                String convertedstatus = recordListdata.get(position).getValue4();

                                                Intent detailintent = new Intent(activity, DetailViewModuleRecordsActivity.class);
                                                detailintent.putExtra("RecordId", record_id);
                                                detailintent.putExtra("Label", moduleName);
                                                detailintent.putExtra("ModuleName", moduleName);
                                                detailintent.putExtra("ModuleId", moduleId);
                                                detailintent.putExtra("Modulelabel", modulelabel);
                                                detailintent.putExtra("Trackstatus", trackstatus_name);
                                                detailintent.putExtra("Mobilenumber", mobile_no);
                                                detailintent.putExtra("user_name", user_name);


                                                detailintent.putExtra("number", phone);
                                                detailintent.putExtra("user_name", user_name);
                                                detailintent.putExtra("date_call", date_call);
                                                detailintent.putExtra("type", type);
                                                detailintent.putExtra("Calls_url", url);
                                                detailintent.putExtra("convertedstatus", convertedstatus);
                                                detailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(detailintent);
                                        } else {
                                                Intent detailintent = new Intent(activity, DetailViewModuleRecordsActivity.class);
                                                detailintent.putExtra("RecordId", record_id);
                                                detailintent.putExtra("Label", moduleName);
                                                detailintent.putExtra("ModuleName", moduleName);
                                                detailintent.putExtra("ModuleId", moduleId);
                                                detailintent.putExtra("Modulelabel", modulelabel);
                                                detailintent.putExtra("Trackstatus", trackstatus_name);
                                                detailintent.putExtra("Mobilenumber", mobile_no);
                                                detailintent.putExtra("user_name", user_name);
                                                detailintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                                activity.startActivity(detailintent);
                                        }

                                }
                        });

                        // Chooses the avatar letter: call rows take it from the phone number,
                        // every other module from the user name; the typeface and position-based
                        // background are set either way.
                        if(moduleName.equalsIgnoreCase("Calls")){
                                Typeface  CF=Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");
                                RoundedLetterView mRoundedLetterView = vi.findViewById(R.id.roundedLetterView_module_list);
                                ColorGenerator generator = ColorGenerator.MATERIAL;
                                if (!mobile_no.isEmpty()) {
                                        // A number starting with "+" uses the character at index
                                        // 3, skipping the plus sign and the two characters after
                                        // it, so "+12345" shows "3". A plus-prefixed value with
                                        // fewer than four characters throws there, and the catch
                                        // ends binding for that row.
                                        if (mobile_no.startsWith("+")) {
                                                mRoundedLetterView.setTitleText(String.valueOf(mobile_no.charAt(3)).toUpperCase());
                                        } else {
                                                mRoundedLetterView.setTitleText(String.valueOf(mobile_no.charAt(0)).toUpperCase());
                                        }
                                }
                                mRoundedLetterView.setTextTypeface(CF);
                                mRoundedLetterView.setBackgroundColor(generator.getColor(position));

                        }else {
                                Typeface  CF=Typeface.createFromAsset(activity.getAssets(), "fonts/Sans_Regular.ttf");
                                RoundedLetterView mRoundedLetterView = vi.findViewById(R.id.roundedLetterView_module_list);
                                ColorGenerator generator = ColorGenerator.MATERIAL;
                                // An empty name leaves whatever letter the avatar already has,
                                // which is how product and help desk rows keep the letters set in
                                // their branches.
                                if (!user_name.isEmpty()) {
                                        mRoundedLetterView.setTitleText(String.valueOf(user_name.trim().charAt(0)).toUpperCase());
                                }
                                mRoundedLetterView.setTextTypeface(CF);
                                mRoundedLetterView.setBackgroundColor(generator.getColor(position));
                        }


                        // Row tap: location and call rows cannot be edited and only show a toast;
                        // plot and project rows open the detail screen; every other module opens
                        // the create form with the record id, as an edit of that record.
                        vi.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                        if (moduleName.equalsIgnoreCase("TrackLocation") || moduleName.equalsIgnoreCase("Calls")) {
                                                Toast.makeText(activity, "You cannot edit this", Toast.LENGTH_SHORT).show();
                                        } else  if (moduleName.equalsIgnoreCase("ProjectDetails") || moduleName.equalsIgnoreCase("Project")) {
                                                String trackstatus_name = item_holder.list_item_check_txt.getText().toString().trim();
                                                Intent detailintent = new Intent(activity, DetailViewModuleRecordsActivity.class);
                                                detailintent.putExtra("RecordId", record_id);
                                                detailintent.putExtra("Label", moduleName);
                                                detailintent.putExtra("ModuleName", moduleName);
                                                detailintent.putExtra("ModuleId", moduleId);
                                                detailintent.putExtra("Modulelabel", modulelabel);
                                                detailintent.putExtra("Trackstatus", trackstatus_name);
                                                detailintent.putExtra("Mobilenumber", mobile_no);
                                                detailintent.putExtra("user_name", user_name);
                                                activity.startActivity(detailintent);
                                        } else {

                                                // Passing a record id here, rather than an empty
                                                // one, tells the create form which record to load;
                                                // modules whose branch sets no record id pass an
                                                // empty string.
                                                Intent intent = new Intent(activity, CreateRecordsActivity.class);
                                                intent.putExtra("RecordId", record_id);
                                                intent.putExtra("Label", moduleName);
                                                intent.putExtra("ModuleName", moduleName);
                                                intent.putExtra("Modulelabel", modulelabel);
                                                intent.putExtra("mobile_no", mobile_no);
                                                intent.putExtra("ModuleId", moduleId);
                                                activity.startActivity(intent);
                                        }
                                }
                        });

                        // Tapping the letter avatar toggles the action bar of the row
                        roundedLetterView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                        // item_holder belongs to the row that registered the
                                        // listener, so only that row's action bar is toggled.
                                        // Modules that hid the bar while binding, such as vendors
                                        // or projects, show it again on the first tap.
                                        if (item_holder.bottom_card_view.getVisibility() == View.VISIBLE) {
                                                item_holder.bottom_card_view.setVisibility(View.GONE);
                                        } else {
                                                item_holder.bottom_card_view.setVisibility(View.VISIBLE);
                                        }

                                }
                        });



                } catch (Exception ex) {
                        // Any failure during binding is printed and swallowed, and the row is
                        // returned as far as it got; if the failure happened before a new row was
                        // inflated, the returned view is null.
                        ex.printStackTrace();
                }
                return vi;
        }

        /**
         * Marks the field with "Field is required!" and returns false only when its text is empty;
         * a single space counts as filled and clears any earlier error.
         */
        private boolean isvalidation_comment(EditText comment) {
                int len = comment.getText().toString().length();
                boolean isok = true;
                if (len < 1) {
                        comment.setError("Field is required!");
                        isok = false;
                } else {
                        comment.setError(null);
                        isok = true;
                }
                return isok;
        }

        private SimpleLocation mLocation;



        protected double latitude;
        protected double longitude;


        /**
         * Host list activity; the call button relies on it for the click-to-call methods.
         */
        ListModuleRecordsActivity listModuleRecordsActivity;
        LocationUpdateRequestDAO RequestDAO;


        /**
         * Caches the row's view lookups so a rebind of the same position can reach every text
         * view, action button and icon without searching the layout again.
         */
        private final class ViewHolder {
                private LinearLayout linear_leadstatus, check_in_layout, comments_in_layout, call_in_layout,bottom_card_view,detail_in_layout;
                private TextView txt_record_id, txt_val1, txt_val2, txt_val3, txt_val4, txt_labelstatus, txt_lastupdate, list_item_check_txt, list_item_comments_txt, list_item_call_txt,list_item_detail_txt, calldurations, txt_val5, lbl_lastupdate, Assigned_text;
                private ImageView list_item_check_img, list_item_comments_img, list_item_call_img,list_item_detail_img;
                private View Btw_view;
        }
}
