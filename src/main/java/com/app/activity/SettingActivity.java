/*
 * Inflates the settings layout by hand and checks that each child view id in a fixed list is
 * present. Only after every check passes does it build the view binding from the ten views it
 * keeps, set the content and wire the click listeners. The lookups are nested in a fixed order,
 * and one local holds the id being checked at each step. The first missing view therefore ends the
 * chain and is named in a NullPointerException. Rows share two listener classes, told apart by an
 * integer code, and the page view is reported last, once every listener is set.
 */
package com.app.activity;

import app.click.MiscClickListener;
import app.click.SettingClickListener;

import statusbar.StatusBarUtils;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBindings;

import com.app.config.base.BaseActivity;
import com.app.config.hsreport.ReportEventUtils;
import com.selsato.ctds1ds73ru9sa.R;
import com.selsato.ctds1ds73ru9sa.databinding.ActivitySettingBinding;

/**
 * Settings screen; all its work happens in onCreate, which either finishes with the screen wired
 * or throws before the binding field is ever assigned.
 */
public final class SettingActivity extends BaseActivity {

    /**
     * Assigned only once every required view has been found, so it stays null if onCreate throws;
     * public and non-final.
     */
    public ActivitySettingBinding binding;
    /**
     * Used as listener code 0 for both the back control and the login button, and as the base of
     * the user agreement code, 0 + 1 = 1.
     */
    public static final int INITIAL_VALUE = 0;

    /**
     * Order matters: super.onCreate, the status bar helper, inflation, presence checks, binding,
     * content, listeners, report. A missing view throws before setContentView is reached, so no
     * half-checked layout is ever set as content.
     */
    @Override
    public final void onCreate(final Bundle currentSavedBundle) {
        // Must come first; Android requires an activity's onCreate to call through to
        // super.onCreate.
        super.onCreate(currentSavedBundle);
        StatusBarUtils.setup(this);
        // Declared up front but assigned only inside the innermost branch, from a cast of the
        // inflated root.
        NestedScrollView scrollContainerRoot;
        // Inflated with a null parent and attachToRoot false, so the tree stands alone until
        // setContentView attaches it.
        View sourceView = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        // Holds the id of the view being checked, reported if it is missing
        int missingViewId = R.id.accumulated_amount_key;
        // First link of the presence chain. Each level sets missingViewId to the next id before
        // testing it, so when a lookup returns null, control drops out of every enclosing if to
        // the throw with that id. Example: if accumulated_amount_unit is absent, missingViewId
        // holds R.id.accumulated_amount_unit and the message ends with that resource's name.
        if (ViewBindings.findChildViewById(sourceView, R.id.accumulated_amount_key) != null) {
            // Reassigned before the test, not after, so a failure here reports this id rather than
            // the one just confirmed.
            missingViewId = R.id.accumulated_amount_unit;
            if (ViewBindings.findChildViewById(sourceView, R.id.accumulated_amount_unit) != null) {
                missingViewId = R.id.accumulated_amount_value;
                // The three accumulated amount views are only checked for presence; none of their
                // references is stored or passed to the binding.
                if (ViewBindings.findChildViewById(sourceView, R.id.accumulated_amount_value) != null) {
                    missingViewId = R.id.agree_privacy_key;
                    // First view that is both checked and kept: the reference tested for null is
                    // the same one later passed to the binding, so no second lookup is needed.
                    AppCompatTextView agreePrivacyView = ViewBindings.findChildViewById(sourceView, R.id.agree_privacy_key);
                    if (agreePrivacyView != null) {
                        missingViewId = R.id.agree_privacy_value;
                        // The privacy value label is required but only checked, not stored.
                        if (ViewBindings.findChildViewById(sourceView, R.id.agree_privacy_value) != null) {
                            missingViewId = R.id.agreee_user_key;
                            // Kept and later passed to the binding as its third argument, after
                            // the root and the privacy key.
                            AppCompatTextView agreeUserView = ViewBindings.findChildViewById(sourceView, R.id.agreee_user_key);
                            if (agreeUserView != null) {
                                missingViewId = R.id.agreee_user_value;
                                // Only checked; the user agreement value label is not kept.
                                if (ViewBindings.findChildViewById(sourceView, R.id.agreee_user_value) != null) {
                                    missingViewId = R.id.app_update_key;
                                    // The update key view is kept for the binding; the value
                                    // beside it is checked next and dropped.
                                    AppCompatTextView appUpdateKeyRow = ViewBindings.findChildViewById(sourceView, R.id.app_update_key);
                                    if (appUpdateKeyRow != null) {
                                        missingViewId = R.id.app_update_value;
                                        // Only checked, then discarded.
                                        if (ViewBindings.findChildViewById(sourceView, R.id.app_update_value) != null) {
                                            missingViewId = R.id.back;
                                            // The back control is an ImageView, unlike the text
                                            // rows, and goes to the binding right after the update
                                            // key.
                                            ImageView backView = ViewBindings.findChildViewById(sourceView, R.id.back);
                                            if (backView != null) {
                                                missingViewId = R.id.cache_key;
                                                // Kept as the cache row; its value label is checked
                                                // next but not stored.
                                                AppCompatTextView cacheKeyView = ViewBindings.findChildViewById(sourceView, R.id.cache_key);
                                                if (cacheKeyView != null) {
                                                    missingViewId = R.id.cache_value;
                                                    // Cache value is required for the layout to be
                                                    // accepted, though nothing reads it here.
                                                    if (ViewBindings.findChildViewById(sourceView, R.id.cache_value) != null) {
                                                        // Eight divider ids follow in alphabetical order:
                                                        // empty, five, four, one, seven, six, three, two.
                                                        // None is kept, but the first absent one is the one
                                                        // reported. For example, with both divide_one and
                                                        // divide_two missing, the message names divide_one.
                                                        missingViewId = R.id.divide_empty;
                                                        if (ViewBindings.findChildViewById(sourceView, R.id.divide_empty) != null) {
                                                            missingViewId = R.id.divide_five;
                                                            // A missing divider aborts onCreate just as a
                                                            // missing text row would.
                                                            if (ViewBindings.findChildViewById(sourceView, R.id.divide_five) != null) {
                                                                missingViewId = R.id.divide_four;
                                                                // Order only affects which id the error names, not
                                                                // whether it is thrown.
                                                                if (ViewBindings.findChildViewById(sourceView, R.id.divide_four) != null) {
                                                                    missingViewId = R.id.divide_one;
                                                                    // Still a divider check; nothing is stored.
                                                                    if (ViewBindings.findChildViewById(sourceView, R.id.divide_one) != null) {
                                                                        missingViewId = R.id.divide_seven;
                                                                        // Any absent divider stops the screen from being
                                                                        // built.
                                                                        if (ViewBindings.findChildViewById(sourceView, R.id.divide_seven) != null) {
                                                                            missingViewId = R.id.divide_six;
                                                                            // Presence check only.
                                                                            if (ViewBindings.findChildViewById(sourceView, R.id.divide_six) != null) {
                                                                                missingViewId = R.id.divide_three;
                                                                                // Presence check only.
                                                                                if (ViewBindings.findChildViewById(sourceView, R.id.divide_three) != null) {
                                                                                    missingViewId = R.id.divide_two;
                                                                                    // Last divider; after it come the two background
                                                                                    // views.
                                                                                    if (ViewBindings.findChildViewById(sourceView, R.id.divide_two) != null) {
                                                                                        missingViewId = R.id.down_bg;
                                                                                        // down_bg and head_bg are checked for presence only;
                                                                                        // a missing one aborts onCreate like any other
                                                                                        // required view.
                                                                                        if (ViewBindings.findChildViewById(sourceView, R.id.down_bg) != null) {
                                                                                            missingViewId = R.id.head_bg;
                                                                                            // Required but never referenced again in this
                                                                                            // method.
                                                                                            if (ViewBindings.findChildViewById(sourceView, R.id.head_bg) != null) {
                                                                                                missingViewId = R.id.help_key;
                                                                                                // The help key and value are verified, but neither
                                                                                                // is kept, so the help row gets no click listener in
                                                                                                // this method.
                                                                                                if (ViewBindings.findChildViewById(sourceView, R.id.help_key) != null) {
                                                                                                    missingViewId = R.id.help_value;
                                                                                                    // Checked and dropped.
                                                                                                    if (ViewBindings.findChildViewById(sourceView, R.id.help_value) != null) {
                                                                                                        missingViewId = R.id.img;
                                                                                                        // img, img_name and img_name_code are only checked;
                                                                                                        // their content is not set in this method.
                                                                                                        if (ViewBindings.findChildViewById(sourceView, R.id.img) != null) {
                                                                                                            missingViewId = R.id.img_name;
                                                                                                            // Checked and dropped.
                                                                                                            if (ViewBindings.findChildViewById(sourceView, R.id.img_name) != null) {
                                                                                                                missingViewId = R.id.img_name_code;
                                                                                                                // Last of the image group; presence only.
                                                                                                                if (ViewBindings.findChildViewById(sourceView, R.id.img_name_code) != null) {
                                                                                                                    missingViewId = R.id.quit_login;
                                                                                                                    // Typed as a plain View rather than a text view;
                                                                                                                    // kept and passed to the binding.
                                                                                                                    View quitLoginView = ViewBindings.findChildViewById(sourceView, R.id.quit_login);
                                                                                                                    if (quitLoginView != null) {
                                                                                                                        missingViewId = R.id.setting_about_key;
                                                                                                                        // Kept as the about row; its value label is checked
                                                                                                                        // next and dropped.
                                                                                                                        AppCompatTextView aboutKeyView = ViewBindings.findChildViewById(sourceView, R.id.setting_about_key);
                                                                                                                        if (aboutKeyView != null) {
                                                                                                                            missingViewId = R.id.setting_about_value;
                                                                                                                            // Presence only.
                                                                                                                            if (ViewBindings.findChildViewById(sourceView, R.id.setting_about_value) != null) {
                                                                                                                                missingViewId = R.id.setting_barrage_key;
                                                                                                                                // The barrage key and value are both checked and
                                                                                                                                // dropped, so no listener is set on that row here.
                                                                                                                                if (ViewBindings.findChildViewById(sourceView, R.id.setting_barrage_key) != null) {
                                                                                                                                    missingViewId = R.id.setting_barrage_value;
                                                                                                                                    // Presence only.
                                                                                                                                    if (ViewBindings.findChildViewById(sourceView, R.id.setting_barrage_value) != null) {
                                                                                                                                        missingViewId = R.id.user_cancel_key;
                                                                                                                                        // Kept for the binding; its value label is checked
                                                                                                                                        // next and dropped.
                                                                                                                                        AppCompatTextView userCancelView = ViewBindings.findChildViewById(sourceView, R.id.user_cancel_key);
                                                                                                                                        if (userCancelView != null) {
                                                                                                                                            missingViewId = R.id.user_cancel_value;
                                                                                                                                            // Presence only.
                                                                                                                                            if (ViewBindings.findChildViewById(sourceView, R.id.user_cancel_value) != null) {
                                                                                                                                                missingViewId = R.id.withdrawable_key;
                                                                                                                                                // Three withdrawable views (key, unit, value) are
                                                                                                                                                // verified in that order and not stored.
                                                                                                                                                if (ViewBindings.findChildViewById(sourceView, R.id.withdrawable_key) != null) {
                                                                                                                                                    missingViewId = R.id.withdrawable_key_unit;
                                                                                                                                                    // Presence only.
                                                                                                                                                    if (ViewBindings.findChildViewById(sourceView, R.id.withdrawable_key_unit) != null) {
                                                                                                                                                        missingViewId = R.id.withdrawable_key_value;
                                                                                                                                                        // Presence only.
                                                                                                                                                        if (ViewBindings.findChildViewById(sourceView, R.id.withdrawable_key_value) != null) {
                                                                                                                                                            missingViewId = R.id.wx_login_btn;
                                                                                                                                                            // Last lookup. Only when it succeeds does control
                                                                                                                                                            // reach the body that builds the screen; any earlier
                                                                                                                                                            // null skips straight to the throw.
                                                                                                                                                            AppCompatTextView wxLoginBtnRow = ViewBindings.findChildViewById(sourceView, R.id.wx_login_btn);
                                                                                                                                                            if (wxLoginBtnRow != null) {
                                                                                                                                                                // The layout's root must be a NestedScrollView. Any
                                                                                                                                                                // other root type fails here with ClassCastException
                                                                                                                                                                // instead of the missing-view message.
                                                                                                                                                                scrollContainerRoot = (NestedScrollView) sourceView;
                                                                                                                                                                // Ten views in fixed positional order: root, privacy
                                                                                                                                                                // key, user agreement key, update key, back, cache
                                                                                                                                                                // key, quit login, about key, user cancel key, login
                                                                                                                                                                // button. The order must match the binding
                                                                                                                                                                // constructor's parameter order.
                                                                                                                                                                binding = new ActivitySettingBinding(scrollContainerRoot, agreePrivacyView, agreeUserView, appUpdateKeyRow, backView, cacheKeyView, quitLoginView, aboutKeyView, userCancelView, wxLoginBtnRow);
                                                                                                                                                                // Set only after the binding exists, and from the
                                                                                                                                                                // same root object the binding was given.
                                                                                                                                                                setContentView(scrollContainerRoot);
                                                                                                                                                                // Each listener block reads its view back from the
                                                                                                                                                                // binding field rather than the local, testing both
                                                                                                                                                                // the binding and the view for null, so a null field
                                                                                                                                                                // skips only its own listener.
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View backBtnView = binding.back;
                                                                                                                                                                    if (backBtnView != null) {
                                                                                                                                                                        // Back control gets code 0. SettingClickListener
                                                                                                                                                                        // also receives the activity, unlike
                                                                                                                                                                        // MiscClickListener, which gets only a code.
                                                                                                                                                                        backBtnView.setOnClickListener(new SettingClickListener(this, INITIAL_VALUE));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View wxLoginBtn = binding.wxLoginBtn;
                                                                                                                                                                    if (wxLoginBtn != null) {
                                                                                                                                                                        // MiscClickListener codes run 0 to 5: login button
                                                                                                                                                                        // 0, cache 1, update 2, user cancel 3, about 4, quit
                                                                                                                                                                        // login 5. Each row gets a different code.
                                                                                                                                                                        wxLoginBtn.setOnClickListener(new MiscClickListener(INITIAL_VALUE));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View cacheRow = binding.cacheKey;
                                                                                                                                                                    if (cacheRow != null) {
                                                                                                                                                                        // Cache row, MiscClickListener code 1.
                                                                                                                                                                        cacheRow.setOnClickListener(new MiscClickListener(1));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View appUpdateRow = binding.appUpdateKey;
                                                                                                                                                                    if (appUpdateRow != null) {
                                                                                                                                                                        // Update row, MiscClickListener code 2.
                                                                                                                                                                        appUpdateRow.setOnClickListener(new MiscClickListener(2));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View userAgreementBtn = binding.agreeeUserKey;
                                                                                                                                                                    if (userAgreementBtn != null) {
                                                                                                                                                                        // SettingClickListener codes are back 0, user
                                                                                                                                                                        // agreement 0 + 1 = 1, privacy 2. The two listener
                                                                                                                                                                        // classes number their codes separately, so this
                                                                                                                                                                        // code 1 is unrelated to the cache row's
                                                                                                                                                                        // MiscClickListener code 1.
                                                                                                                                                                        userAgreementBtn.setOnClickListener(new SettingClickListener(this, INITIAL_VALUE + 1));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View privacyBtn = binding.agreePrivacyKey;
                                                                                                                                                                    if (privacyBtn != null) {
                                                                                                                                                                        // Privacy row takes SettingClickListener code 2,
                                                                                                                                                                        // written as a literal rather than from
                                                                                                                                                                        // INITIAL_VALUE.
                                                                                                                                                                        privacyBtn.setOnClickListener(new SettingClickListener(this, 2));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View userCancelRow = binding.userCancelKey;
                                                                                                                                                                    if (userCancelRow != null) {
                                                                                                                                                                        // User cancel row, MiscClickListener code 3.
                                                                                                                                                                        userCancelRow.setOnClickListener(new MiscClickListener(3));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View aboutRow = binding.settingAboutKey;
                                                                                                                                                                    if (aboutRow != null) {
                                                                                                                                                                        // About row, MiscClickListener code 4.
                                                                                                                                                                        aboutRow.setOnClickListener(new MiscClickListener(4));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                if (binding != null) {
                                                                                                                                                                    View quitLoginRow = binding.quitLogin;
                                                                                                                                                                    if (quitLoginRow != null) {
                                                                                                                                                                        // Quit login row, MiscClickListener code 5.
                                                                                                                                                                        quitLoginRow.setOnClickListener(new MiscClickListener(5));
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                                // Reached only after every listener is set, so a
                                                                                                                                                                // missing view, which throws earlier, produces no
                                                                                                                                                                // page view event.
                                                                                                                                                                ReportEventUtils.INSTANCE.page_view("设置页面页面", "MainActivity");
                                                                                                                                                                // Returns on success so control never reaches the
                                                                                                                                                                // throw; only the failure paths fall through to it.
                                                                                                                                                                return;
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolved only for the message; getResourceName gives the package:type/entry form, so a
        // missing back view yields a name ending in id/back.
        String resourceName = sourceView.getResources().getResourceName(missingViewId);

        // Thrown from onCreate, so a layout without any one required view crashes activity
        // creation instead of leaving the binding half built.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
