/*
 * Collects a feedback form, posts it to the server, then confirms success and closes the screen.
 * Tapping submit fills reqParams with the chosen category, the form text and device details, sets
 * mIsPost and calls requestDataFromSvr. The presenter's response comes back through
 * refreshListData, which shows the confirmation dialog.
 */
package com.lannotor.zjpeotry.ui.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;

import butterknife.BindView;

import com.zj.library.entity.SimpleResponseEntity;
import com.zj.library.fragment.BaseReqFragment;
import com.zj.library.listener.BasePresenter;
import com.zj.library.utils.ZJCommonUtils;
import com.lannotor.zjpeotry.R;
import com.lannotor.zjpeotry.model.presenter.FeedbackPresenterImpl;
import com.lannotor.zjpeotry.utils.AppHelper;

public class FeedbackFragment
        extends BaseReqFragment<SimpleResponseEntity>
{
    @BindView(R.id.feedback_suggest)
    RadioButton mSuggest;
    @BindView(R.id.feedback_bug)
    RadioButton mBug;
    @BindView(R.id.feedback_part)
    RadioButton mPart;
    @BindView(R.id.feedback_contact)
    EditText mContact;
    @BindView(R.id.feedback_content)
    EditText mContent;
    @BindView(R.id.feedback_submit)
    Button mSubmit;


    @Override
    protected int getContentViewLayoutID() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void initFragmentViews() {

    }

    @Override
    protected BasePresenter GetPresenter() {
        return new FeedbackPresenterImpl(mContext, this);
    }

    @Override
    public void refreshListData(SimpleResponseEntity entity) {
        AlertDialog.Builder builder  = new AlertDialog.Builder(getActivity());
        builder.setTitle("提示");//设置标题
        builder.setMessage("提交成功，谢谢反馈!");//设置内容
        //确定按钮点击事件
        builder.setPositiveButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Closing the dialog also finishes the host activity, so the user leaves the form
                // after a successful submit.
                getActivity().finish();

            }
        });
        builder.show();
    }


    @Override
    protected View getLoadingTargetView() {
        return mContact;
    }

    private void submit()
    {
        // Only the first checked button sets feedback_type. If none is checked, the key keeps any
        // value from an earlier submit or stays absent.
        if(mSuggest.isChecked())
        {
            reqParams.put("feedback_type", "suggest");
        }
        else if(mBug.isChecked())
        {
            reqParams.put("feedback_type", "bug");
        }
        else if(mPart.isChecked())
        {
            reqParams.put("feedback_type", "part");
        }
        // The remaining fields are sent as typed, including empty strings; contact and content are
        // not checked here.
        reqParams.put("username", AppHelper.getInstance().getUserName());
        reqParams.put("contact_num", mContact.getText().toString());
        reqParams.put("feedback_content", mContent.getText().toString());
        reqParams.put("device_id", ZJCommonUtils.getDeviceId(getActivity()));
        reqParams.put("device_os", "android");
        reqParams.put("device_os_ver", ZJCommonUtils.getBuildVersion());
        reqParams.put("phone_model", ZJCommonUtils.getPhoneBrand() + " "+ZJCommonUtils.getPhoneModel());


        mIsPost = true;
        requestDataFromSvr();
    }

    @Override
    protected String getPageName() {
        return getClass().getSimpleName();
    }

    @Override
    protected void initViewsAndEvents() {
        // Set to false before the button is wired; the only request this class starts itself is
        // the one in submit.
        IsFirstVisibleReqData = false;

        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }
}
