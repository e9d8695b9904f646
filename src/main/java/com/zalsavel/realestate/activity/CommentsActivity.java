/*
 * Reads the module name, record id and label from the intent and the user id and company name from
 * sharedPreference, then loads the comments through the injected WebAPI. Each request runs on the
 * io scheduler and reports back on the main thread. A load reply fills the list, and an add reply
 * either clears the box and reloads or toasts the server's message. All subscriptions sit in one
 * CompositeDisposable that onDestroy clears, so replies that arrive after the screen is gone are
 * dropped.
 */
package com.zalsavel.realestate.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.zalsavel.realestate.App;
import com.zalsavel.realestate.R;
import com.zalsavel.realestate.RequestDAO.CommentsModuleRequestDAO;
import com.zalsavel.realestate.RequestDAO.LoadCommentsRequestDAO;
import com.zalsavel.realestate.ResponseDAO.addcomments.CommentsModuleResponseDAO;
import com.zalsavel.realestate.ResponseDAO.loadComments.LoadCommentsResponseDAO;
import com.zalsavel.realestate.ResponseDAO.loadComments.LoadCommentsResponseSuccess;
import com.zalsavel.realestate.sharedPreference;
import com.zalsavel.realestate.web.WebAPI;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Lists a record's comments (extras ModuleName, RecordId, titled with Label) and adds one.
 */
public class CommentsActivity extends AppCompatActivity {
    /**
     * Assigned by NetComponent.inject in onCreate; it is public because DaggerNetComponent sets it
     * directly.
     */
    @Inject
    public WebAPI mWebAPI;
    /**
     * Collects every request so onDestroy can cancel them together; clear keeps the container
     * usable, unlike dispose.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    private ListView comments_list;
    private EditText comment_edit;
    private String moduleName, recordId, userid, companyname;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The up arrow only finishes this screen, returning to whichever screen opened it.
        toolbar.setNavigationOnClickListener(view -> finish());
        setTitle(getIntent().getStringExtra("Label"));
        ((App) getApplication()).getNetComponent().inject(this);
        moduleName = getIntent().getStringExtra("ModuleName");
        recordId = getIntent().getStringExtra("RecordId");
        // Read with "" as the default when no login stored a user id; the requests are still sent
        // with that value.
        userid = sharedPreference.readString(this, sharedPreference.Userid, "");
        companyname = sharedPreference.readString(this, sharedPreference.CRMCompanyname, "");
        comments_list = findViewById(R.id.comments_list);
        comment_edit = findViewById(R.id.comment_edit);
        findViewById(R.id.comment_add).setOnClickListener(view -> addComment());
        // Runs last, after injection and after the ids and views are in place, because the request
        // reads mWebAPI, moduleName, userid and companyname and the reply fills comments_list.
        loadComments();
    }

    /**
     * Called at start and after each successful add, so the whole list is fetched again rather
     * than appended to.
     */
    private void loadComments() {
        LoadCommentsRequestDAO requestDAO = new LoadCommentsRequestDAO();
        requestDAO.setRecordId(recordId);
        requestDAO.setCompanyName(companyname);
        // The call runs on the io scheduler, and showComments or onErrors runs on the main thread,
        // where it may touch views.
        disposables.add(mWebAPI.getAllComments(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showComments, this::onErrors));
    }

    /**
     * Turns each comment into two lines: a comment with text Called back by user admin becomes
     * "Called back", then "admin, " followed by its date.
     */
    private void showComments(LoadCommentsResponseDAO response) {
        List<String> lines = new ArrayList<>();
        for (LoadCommentsResponseSuccess comment : response.getComments()) {
            lines.add(comment.getComment() + "\n" + comment.getUser() + ", " + comment.getDate());
        }
        // A new adapter replaces the old one on each load, so the list shows only the latest
        // reply.
        comments_list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    private void addComment() {
        String comment = comment_edit.getText().toString();
        // Input that is only whitespace is refused with an error on the box and no request is
        // sent; accepted text is sent untrimmed.
        if (comment.trim().isEmpty()) {
            comment_edit.setError("Field is required!");
            return;
        }
        CommentsModuleRequestDAO requestDAO = new CommentsModuleRequestDAO();
        requestDAO.setRecordId(recordId);
        requestDAO.setComment(comment);
        requestDAO.setCompanyName(companyname);
        disposables.add(mWebAPI.addComments(moduleName, userid, requestDAO)
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::commentAdded, this::onErrors));
    }

    private void commentAdded(CommentsModuleResponseDAO response) {
        // On success the box is emptied and the list reloaded from the server; on failure the
        // server's message is toasted and the typed text is kept.
        if (response.getSuccess()) {
            comment_edit.setText("");
            loadComments();
        } else {
            Toast.makeText(this, response.getMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    private void onErrors(Throwable throwable) {
        // Prefixing "" turns a null message into the text "null", so makeText is never given null.
        Toast.makeText(this, "" + throwable.getMessage(), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        // Clearing before super cancels pending requests, so their callbacks do not reach this
        // finished screen's views.
        disposables.clear();
        super.onDestroy();
    }
}
