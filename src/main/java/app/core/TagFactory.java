/*
 * Builds tag records for a phone number, orders them by a fixed type priority, writes drawable
 * resource ids into each record, and lays them out as Android views in one or two rows. Records
 * come from the create* methods, from buildTagsFromTop for a server tag summary, or from the
 * caller. buildTagList and orderAndStyle pull known types to the front, then run applyTagStyle on
 * every record. The fill* methods turn the ordered list into TagView or CallerTypeBadgeView
 * children, measuring each view to decide its row. Instance methods use the singleton from
 * getInstance, whose context comes from AppCore and is used for label strings; the static methods
 * keep no state.
 */
package app.core;

import app.db.TagStore;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.LinearLayoutCompat;

import app.styles.NumberCategories;

import com.torvevex.android.R;
import com.torvevex.android.api.models.CommentModel;
import com.torvevex.android.api.models.PersonV11Model;
import com.torvevex.android.ui.views.CallerTypeBadgeView;
import com.torvevex.android.ui.views.TagView;

import java.util.ArrayList;
import java.util.Objects;



import app.adapters.CallCommentsAdapter;

/**
 * Static methods need no instance; the create* methods, buildTagList and convertComments need one
 * from getInstance for its context.
 */
public class TagFactory {
    /**
     * Lazily created by getInstance; volatile so a thread that sees it non-null also sees its
     * context set.
     */
    private static volatile TagFactory instance;
    /**
     * The context from AppCore when built through getInstance; used only to look up label strings
     * and the default user name.
     */
    private Context context;

    /**
     * Package-private; elsewhere the shared instance comes from getInstance.
     */
    TagFactory(Context context) {
        this.context = context;
    }

    /**
     * Returns the index of the first record whose type equals the given one, or
     * -1 when none does. Callers treat -1 as absent.
     */
    private static int indexOfTag(ArrayList<TagStore.TagRecord> items, String type) {
        // Comparison is exact and case-sensitive through Objects.equals, while isPinnedTag and
        // isImportantTag ignore case.
        for (int i = 0; i < items.size(); i++) {
            if (Objects.equals(type, items.get(i).getTagType())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The width spec is UNSPECIFIED, so availableWidth does not cap the result and the view
     * reports its natural width; the height is forced to exactly 0 since only the width is read.
     */
    static int measureWidth(View view, int availableWidth) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(availableWidth, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        );
        return view.getMeasuredWidth();
    }

    /**
     * Unlike measureWidth, AT_MOST caps the measured width, so a view wanting 500 px measured with
     * maxWidth 300 reports at most 300.
     */
    static int measureWidthWithLimit(View view, int maxWidth) {
        view.measure(
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.EXACTLY)
        );
        return view.getMeasuredWidth();
    }

    /**
     * Pinned types stay in the first row in fillTagItemsWithOverflow. equalsIgnoreCase is called
     * on the type, so the record must have a non-null type here.
     */
    private static boolean isPinnedTag(TagStore.TagRecord tag) {
        String type = tag.getTagType();
        return type.equalsIgnoreCase("INTERNAL_VERIFIED")
                || type.equalsIgnoreCase("INTERNAL_RATING")
                || type.equalsIgnoreCase("hidden")
                || type.equalsIgnoreCase("BAN");
    }

    /**
     * Used by fillTagsWithOverflow; differs from isPinnedTag by including pro and leaving out the
     * verified and rating types.
     */
    private static boolean isImportantTag(TagStore.TagRecord tag) {
        String type = tag.getTagType();
        return type.equalsIgnoreCase("hidden")
                || type.equalsIgnoreCase("BAN")
                || type.equalsIgnoreCase("pro");
    }

    /**
     * Same as orderAndStyle but without pro, INTERNAL_COMMENTS and INTERNAL_NAMES in the priority
     * list, so those stay among the remainder in their incoming order. items is changed in place:
     * each moved record is removed from it, and what is left stays in it after the call.
     */
    private static ArrayList<TagStore.TagRecord> orderAndStyleDefault(ArrayList<TagStore.TagRecord> items) {
        ArrayList<TagStore.TagRecord> result = new ArrayList<>(items.size());
        // Each step takes only the first record of that type; duplicates stay behind and are
        // appended with the rest. For [emotags A, BAN, pro], BAN moves first and the result is
        // [BAN, A, pro].
        moveTagToFront("INTERNAL_VERIFIED", items, result);
        moveTagToFront("INTERNAL_RATING", items, result);
        moveTagToFront("hidden", items, result);
        moveTagToFront("BAN", items, result);
        moveTagToFront("callerType", items, result);
        moveTagToFront("unwanted", items, result);
        moveTagToFront("many_calls", items, result);
        // The remainder keeps its incoming order.
        if (items.size() > 0) {
            result.addAll(items);
        }
        // Styling runs after ordering, on every record, including those not moved.
        for (TagStore.TagRecord item : result) {
            applyTagStyle(item);
        }
        return result;
    }

    /**
     * Returns a new list with known types pulled to the front in the order of the calls below,
     * then all other records, each styled. For [emotags A, BAN, pro] the result is [pro, BAN, A].
     * The passed list loses the moved records and keeps the rest.
     */
    public static ArrayList<TagStore.TagRecord> orderAndStyle(ArrayList<TagStore.TagRecord> items) {
        ArrayList<TagStore.TagRecord> result = new ArrayList<>(items.size());
        moveTagToFront("pro", items, result);
        moveTagToFront("INTERNAL_VERIFIED", items, result);
        moveTagToFront("INTERNAL_RATING", items, result);
        moveTagToFront("hidden", items, result);
        moveTagToFront("BAN", items, result);
        moveTagToFront("callerType", items, result);
        moveTagToFront("unwanted", items, result);
        moveTagToFront("many_calls", items, result);
        moveTagToFront("INTERNAL_COMMENTS", items, result);
        moveTagToFront("INTERNAL_NAMES", items, result);
        if (items.size() > 0) {
            result.addAll(items);
        }
        for (TagStore.TagRecord item : result) {
            applyTagStyle(item);
        }
        return result;
    }

    // Picks background, icon and animation resources by tag id; the icon is left untouched for unknown ids.
    private static void applyTagStyle(TagStore.TagRecord tagRecord) {
        long tagId = tagRecord.getTagId();
        // Every id without a branch below that changes it keeps this dark background, including -8
        // from createRatingTag.
        int badgeBgRes = R.drawable.bg_tag_type_dark;
        // Zero means no icon was chosen; it is tested before writing, so an icon already on the
        // record stays.
        int iconRes = 0;
        // Every record gets this color resource through setVersion, whatever its id.
        tagRecord.setVersion(R.color.n2_chat_bg);

        // The negative ids match those set by the create methods: -1 createAddTag, -2
        // createBanTag, -3 createCommentsTag, -4 createNamesTag, -5 createUnwantedTag, -9
        // createVerifiedTag, -10 createHiddenTag, -11 createProTag, -12 createManyCallsTag.
        if (tagId == -2) {
            badgeBgRes = R.drawable.bg_tag_type_bans;
            iconRes = R.drawable.ic_block_fill;
        } else if (tagId == -3) {
            badgeBgRes = R.drawable.bg_tag_type_comment;
        } else if (tagId == -1) {
            badgeBgRes = R.drawable.bg_tag_type_add;
            iconRes = R.drawable.ic_add_blue_rounded;
        } else if (tagId == -4) {
            badgeBgRes = R.drawable.bg_tag_type_name;
        } else if (tagId == -5) {
            badgeBgRes = R.drawable.bg_tag_type_unwanted;
            iconRes = R.drawable.ic_tag_unwanted;
        } else if (tagId == -9) {
            badgeBgRes = R.drawable.bg_emoji_verification_view;
            iconRes = R.drawable.ic_verif_white;
        } else if (tagId == -10) {
            badgeBgRes = R.drawable.bg_tag_type_hidden;
            iconRes = R.drawable.ic_tag_hidden;
        } else if (tagId == -11) {
            badgeBgRes = R.drawable.bg_tag_type_company;
            iconRes = R.drawable.ic_tag_pro;
        } else if (tagId == -12) {
            badgeBgRes = R.drawable.bg_tag_type_many_calls;
            iconRes = R.drawable.ic_tag_many_calls;
        } else if (tagId == 10) {
            badgeBgRes = R.drawable.bg_tag_type_human;
            iconRes = R.drawable.ic_tag_human;
        } else if (tagId == 11) {
            badgeBgRes = R.drawable.bg_tag_type_company;
            iconRes = R.drawable.ic_tag_company;
        } else if (tagId == 12) {
            badgeBgRes = R.drawable.bg_tag_type_robot;
            iconRes = R.drawable.ic_tag_robot;
        } else if (tagId == 100001) {
            iconRes = R.drawable.ic_tag_info;
        } else if (tagId == 100002) {
            iconRes = R.drawable.ic_tag_polls;
        } else if (tagId == 100006) {
            iconRes = R.drawable.ic_tag_imposed_service;
        } else if (tagId == 100008) {
            iconRes = R.drawable.ic_tag_tried_to_cheat;
        } else if (tagId == 100009) {
            iconRes = R.drawable.ic_tag_spam;
        } else if (tagId == 100010) {
            iconRes = R.drawable.ic_tag_demanded_debt;
        } else if (tagId == 100011) {
            iconRes = R.drawable.ic_tag_threatened;
        } else if (tagId == 100007) {
            iconRes = R.drawable.ic_tag_silence;
        } else if (tagId == 100005) {
            iconRes = R.drawable.ic_tag_on_business;
        } else if (tagId == 100004) {
            iconRes = R.drawable.ic_tag_recall;
        } else if (tagId == 100003) {
            iconRes = R.drawable.ic_tag_wrong_call;
        } else if (tagId == 100013) {
            iconRes = R.drawable.ic_jokes;
        } else if (tagId == 1153) {
            iconRes = R.drawable.ic_call_center;
        } else if (tagId == 1105) {
            iconRes = R.drawable.beauty;
        } else if (tagId == 1131 || tagId == 10039) {
            iconRes = R.drawable.emoji_com_delivery;
        } else if (tagId == 1138) {
            iconRes = R.drawable.building;
        } else if (tagId == 10036 || tagId == 1146) {
            iconRes = R.drawable.emoji_com_bank;
        } else if (tagId == 1144) {
            iconRes = R.drawable.emoji_com_expensive;
        } else if (tagId == 1101) {
            iconRes = R.drawable.emoji_beloved;
        } else if (tagId == 1102 || tagId == 10001) {
            iconRes = R.drawable.emoji_car_service;
        } else if (tagId == 1103 || tagId == 1151) {
            iconRes = R.drawable.emoji_businesman;
        } else if (tagId == 1104) {
            iconRes = R.drawable.emoji_blogger;
        } else if (tagId == 1107) {
            iconRes = R.drawable.guide;
        } else if (tagId == 1108) {
            iconRes = R.drawable.emoji_design;
        } else if (tagId == 1109) {
            iconRes = R.drawable.emoji_journalist;
        } else if (tagId == 1106) {
            iconRes = R.drawable.doctor;
        } else if (tagId == 1110) {
            iconRes = R.drawable.comp_master;
        } else if (tagId == 1111) {
            iconRes = R.drawable.emoji_courier;
        } else if (tagId == 1140) {
            iconRes = R.drawable.emoji_com_massmedia;
        } else if (tagId == 1112) {
            iconRes = R.drawable.masseur;
        } else if (tagId == 1113) {
            iconRes = R.drawable.nanny;
        } else if (tagId == 1114) {
            iconRes = R.drawable.public_figure;
        } else if (tagId == 1115 || tagId == 1135) {
            iconRes = R.drawable.emoji_education;
        } else if (tagId == 1116) {
            iconRes = R.drawable.priest;
        } else if (tagId == 1117 || tagId == 1149) {
            iconRes = R.drawable.emoji_com_insurance;
        } else if (tagId == 1118 || tagId == 1142) {
            iconRes = R.drawable.emoji_repair;
        } else if (tagId == 1119 || tagId == 1129) {
            iconRes = R.drawable.auto_red;
        } else if (tagId == 1120) {
            iconRes = R.drawable.emoji_sport;
        } else if (tagId == 1121) {
            iconRes = R.drawable.emoji_politician;
        } else if (tagId == 1122) {
            iconRes = R.drawable.farmer;
        } else if (tagId == 1123) {
            iconRes = R.drawable.emoji_lawyer;
        } else if (tagId == 1124 || tagId == 1150) {
            iconRes = R.drawable.emoji_com_investments;
        } else if (tagId == 1125 || tagId == 1148) {
            iconRes = R.drawable.emoji_bailiff;
        } else if (tagId == 1126) {
            iconRes = R.drawable.emoji_swindler;
        } else if (tagId == 1127) {
            iconRes = R.drawable.police;
        } else if (tagId == 1128) {
            iconRes = R.drawable.emoji_com_sales;
        } else if (tagId == 1130) {
            iconRes = R.drawable.emoji_public_agency;
        } else if (tagId == 1132) {
            iconRes = R.drawable.emoji_pet;
        } else if (tagId == 1133) {
            iconRes = R.drawable.emoji_com_medical;
        } else if (tagId == 1134) {
            iconRes = R.drawable.emoji_holidays;
        } else if (tagId == 1136) {
            iconRes = R.drawable.emoji_travels;
        } else if (tagId == 1137) {
            iconRes = R.drawable.shopping;
        } else if (tagId == 1141) {
            iconRes = R.drawable.emoji_sport;
        } else if (tagId == 1143) {
            iconRes = R.drawable.emoji_com_services;
        } else if (tagId == 1145) {
            iconRes = R.drawable.taxi;
        } else if (tagId == 1139) {
            iconRes = R.drawable.network;
        } else if (tagId == 1147) {
            iconRes = R.drawable.emoji_jewelry;
        } else if (tagId == 123) {
            iconRes = R.drawable.ic_tag_artist;
        } else if (tagId == 10009) {
            iconRes = R.drawable.emoji_mchs;
        } else if (tagId == 10006) {
            iconRes = R.drawable.police;
        } else if (tagId == 10002) {
            iconRes = R.drawable.spare_parts;
        } else if (tagId == 10003) {
            iconRes = R.drawable.official_dialer;
        } else if (tagId == 10004) {
            iconRes = R.drawable.administration;
        } else if (tagId == 10005 || tagId == 10038) {
            iconRes = R.drawable.emoji_com_insurance;
        } else if (tagId == 10007) {
            iconRes = R.drawable.emoji_bailiff;
        } else if (tagId == 10008) {
            iconRes = R.drawable.law_court;
        } else if (tagId == 10010) {
            iconRes = R.drawable.cinema;
        } else if (tagId == 10012) {
            iconRes = R.drawable.activities;
        } else if (tagId == 10013) {
            iconRes = R.drawable.entertainment;
        } else if (tagId == 10014) {
            iconRes = R.drawable.theater;
        } else if (tagId == 10015 || tagId == 10030) {
            iconRes = R.drawable.beauty;
        } else if (tagId == 10016) {
            iconRes = R.drawable.emoji_jewelry;
        } else if (tagId == 10017) {
            iconRes = R.drawable.emoji_repair;
        } else if (tagId == 10019) {
            iconRes = R.drawable.for_children;
        } else if (tagId == 10021 || tagId == 10026 || tagId == 10044) {
            iconRes = R.drawable.repair;
        } else if (tagId == 10022) {
            iconRes = R.drawable.products;
        } else if (tagId == 10023) {
            iconRes = R.drawable.health;
        } else if (tagId == 10024) {
            iconRes = R.drawable.cloth;
        } else if (tagId == 10025 || tagId == 10027) {
            iconRes = R.drawable.building;
        } else if (tagId == 10028) {
            iconRes = R.drawable.movers;
        } else if (tagId == 10029) {
            iconRes = R.drawable.emoji_design;
        } else if (tagId == 10031 || tagId == 10018 || tagId == 10020) {
            iconRes = R.drawable.house_estate;
        } else if (tagId == 10032) {
            iconRes = R.drawable.emoji_com_ads;
        } else if (tagId == 10033) {
            iconRes = R.drawable.funerals;
        } else if (tagId == 10034) {
            iconRes = R.drawable.emoji_flower;
        } else if (tagId == 10035) {
            iconRes = R.drawable.emoji_lawyer;
        } else if (tagId == 10037) {
            iconRes = R.drawable.emoji_com_investments;
        } else if (tagId == 10040) {
            iconRes = R.drawable.intercity;
        } else if (tagId == 10041 || tagId == 10042) {
            iconRes = R.drawable.taxi;
        } else if (tagId == 10011) {
            iconRes = R.drawable.emoji_com_concerts;
        } else if (tagId == 10045) {
            iconRes = R.drawable.car_rent;
        } else if (tagId == 200000) {
            tagRecord.setPosition(R.drawable.anim_emoji_like);
            iconRes = R.drawable.emoji_like_00000;
        } else if (tagId == 200001) {
            tagRecord.setPosition(R.drawable.anim_emoji_fun);
            iconRes = R.drawable.emoji_fun_00000;
        } else if (tagId == 200002) {
            tagRecord.setPosition(R.drawable.anim_emoji_good);
            iconRes = R.drawable.emoji_good_00000;
        } else if (tagId == 200003) {
            tagRecord.setPosition(R.drawable.anim_emoji_safety);
            iconRes = R.drawable.emoji_safety_00000;
        } else if (tagId == 200004) {
            tagRecord.setPosition(R.drawable.anim_emoji_crystal);
            iconRes = R.drawable.emoji_crystal_00000;
        } else if (tagId == 200005) {
            tagRecord.setPosition(R.drawable.anim_emoji_enrage);
            iconRes = R.drawable.emoji_enrage_00000;
        } else if (tagId == 200006) {
            tagRecord.setPosition(R.drawable.anim_emoji_boring);
            iconRes = R.drawable.emoji_boring_00000;
        } else if (tagId == 200007) {
            tagRecord.setPosition(R.drawable.anim_emoji_aggressive);
            iconRes = R.drawable.emoji_agressive_00000;
        } else if (tagId == 200008) {
            tagRecord.setPosition(R.drawable.anim_emoji_ninja);
            iconRes = R.drawable.emoji_ninja_00000;
        } else if (tagId == 200009) {
            tagRecord.setPosition(R.drawable.anim_emoji_cross);
            iconRes = R.drawable.emoji_cross_00000;
        }

        // The background is always written through setSortOrder, so each call replaces any earlier
        // value.
        tagRecord.setSortOrder(badgeBgRes);
        if (iconRes != 0) {
            tagRecord.setGroupId(iconRes);
        }
    }

    /**
     * Appends one TagView per record in list order after the container's existing children;
     * nothing is removed first.
     */
    public static void addTagViews(LinearLayout container, ArrayList<TagStore.TagRecord> tags, TagView.TagClickListener listener) {
        for (int i = 0; i < tags.size(); i++) {
            container.addView(createTagView(container.getContext(), tags.get(i), listener));
        }
    }

    /**
     * Moves only the first match, so source shrinks by one and target grows by one; when no record
     * has the type, both lists are left as they are.
     */
    private static void moveTagToFront(String type, ArrayList<TagStore.TagRecord> source, ArrayList<TagStore.TagRecord> target) {
        int index = indexOfTag(source, type);
        if (index > -1) {
            target.add(source.get(index));
            source.remove(index);
        }
    }

    /**
     * True only when both a verified record and a rating record are present;
     * fillTagItemsWithOverflow then drops the rating.
     */
    private static boolean hasVerifiedAndRating(ArrayList<TagStore.TagRecord> items) {
        int verifiedIndex = indexOfTag(items, "INTERNAL_VERIFIED");
        int ratingIndex = indexOfTag(items, "INTERNAL_RATING");
        return verifiedIndex != -1 && ratingIndex != -1;
    }

    /**
     * Converts a server tag summary into records for the phone, typed by section, in a fixed
     * order: caller type, then emotags, categories, subcategories and call reasons. The caller
     * type is kept only when present with an id above 0. Each list is skipped when null or empty,
     * so an empty summary yields an empty list. Records are not styled here.
     */
    public static ArrayList<TagStore.TagRecord> buildTagsFromTop(String phone, PersonV11Model.TagsTop top) {
        ArrayList<TagStore.TagRecord> result = new ArrayList<>();
        if (top.getCallerType() != null && top.getCallerType().getId() > 0) {
            PersonV11Model.TagsTop.TagModel callerType = top.getCallerType();
            result.add(new TagStore.TagRecord(phone, "callerType",
                    callerType.getId(), callerType.getName(), callerType.getCount()));
        }
        if (top.getEmotags() != null && top.getEmotags().size() > 0) {
            // Each model becomes one record with its id, name and count; the same loop shape
            // repeats for each list below.
            for (PersonV11Model.TagsTop.TagModel emotag : top.getEmotags()) {
                result.add(new TagStore.TagRecord(phone, "emotags",
                        emotag.getId(), emotag.getName(), emotag.getCount()));
            }
        }
        if (top.getCategories() != null && top.getCategories().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel category : top.getCategories()) {
                result.add(new TagStore.TagRecord(phone, "categories",
                        category.getId(), category.getName(), category.getCount()));
            }
        }
        if (top.getSubcategories() != null && top.getSubcategories().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel subcategory : top.getSubcategories()) {
                result.add(new TagStore.TagRecord(phone, "subcategories",
                        subcategory.getId(), subcategory.getName(), subcategory.getCount()));
            }
        }
        if (top.getCallReasons() != null && top.getCallReasons().size() > 0) {
            for (PersonV11Model.TagsTop.TagModel callReason : top.getCallReasons()) {
                result.add(new TagStore.TagRecord(phone, "callReasons",
                        callReason.getId(), callReason.getName(), callReason.getCount()));
            }
        }
        return result;
    }

    /**
     * Counts records whose id is one of three fixed values; a repeated id counts each time, and an
     * empty list gives 0.
     */
    public static int countWarningTags(ArrayList<TagStore.TagRecord> tags) {
        int count = 0;
        for (TagStore.TagRecord tag : tags) {
            long tagId = tag.getTagId();
            if (tagId == 100002 || tagId == 100009 || tagId == 100006) {
                count++;
            }
        }
        return count;
    }

    /**
     * Same counting as countWarningTags over a separate set of five ids.
     */
    public static int countNegativeTags(ArrayList<TagStore.TagRecord> tags) {
        int count = 0;
        for (TagStore.TagRecord tag : tags) {
            long tagId = tag.getTagId();
            if (tagId == 1126 || tagId == 1125 || tagId == 100008 || tagId == 100010 || tagId == 100011) {
                count++;
            }
        }
        return count;
    }

    /**
     * Returns an empty, unbound TagView that spans its parent's width and wraps its height, using
     * LinearLayoutCompat params.
     */
    public static TagView createTagGroup(Context context, TagView.TagClickListener listener) {
        TagView tagGroupView = new TagView(context, listener);
        tagGroupView.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        return tagGroupView;
    }

    /**
     * Builds the badge with the context from AppCore, not a caller's; height, marginHorizontal and
     * allowPressed pass straight to bind.
     */
    public static CallerTypeBadgeView createTagItem(TagStore.TagRecord tag, int height, int marginHorizontal, boolean allowPressed) {
        CallerTypeBadgeView item = new CallerTypeBadgeView(AppCore.getInstance().getContext());
        item.setLayoutParams(new LinearLayoutCompat.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        item.bind(tag, height, marginHorizontal, allowPressed);
        return item;
    }

    /**
     * Unlike createTagItem, this takes the caller's context and uses LinearLayout params; the
     * record is bound as given, without styling.
     */
    public static TagView createTagView(Context context, TagStore.TagRecord tagRecord, TagView.TagClickListener listener) {
        TagView tagView = new TagView(context, listener);
        tagView.setLayoutParams(new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        ));
        tagView.bind(tagRecord);
        return tagView;
    }

    /**
     * Splits tags across two rows by balancing their summed widths; three or fewer tags all go in
     * the first row and the second is hidden. Views already in the rows are not removed.
     */
    public static void fillTagsWithOverflow(
            LinearLayout visibleRow,
            LinearLayout overflowRow,
            ArrayList<TagStore.TagRecord> items,
            TagView.TagClickListener listener,
            int containerWidth
    ) {
        if (items.size() <= 3) {
            addTagViews(visibleRow, items, listener);
            overflowRow.setVisibility(View.GONE);
            return;
        }

        overflowRow.setVisibility(View.VISIBLE);
        int visibleWidth = 0;
        int overflowWidth = 0;
        // Only the first existing child of visibleRow counts toward its starting width.
        if (visibleRow.getChildCount() > 0) {
            visibleWidth = measureWidth(visibleRow.getChildAt(0), containerWidth);
        }

        // Important tags stay in the first row; the rest go to whichever row is narrower.
        for (TagStore.TagRecord item : items) {
            TagView tagView = createTagView(visibleRow.getContext(), item, listener);
            // Each view is measured at its natural width before it is added, since measureWidth
            // does not cap at containerWidth.
            int itemWidth = measureWidth(tagView, containerWidth);
            if (isImportantTag(item)) {
                visibleRow.addView(tagView);
                visibleWidth += itemWidth;
            } else if (visibleWidth > overflowWidth) {
                overflowRow.addView(tagView);
                overflowWidth += itemWidth;
            } else {
                visibleRow.addView(tagView);
                visibleWidth += itemWidth;
            }
        }
    }

    /**
     * Badge version of fillTagsWithOverflow that keeps pinned tags, not important ones, in the
     * first row. The passed list is changed: when it holds both verified and rating records, the
     * first rating record is removed before any counting.
     */
    public static void fillTagItemsWithOverflow(
            LinearLayout visibleRow,
            LinearLayout overflowRow,
            ArrayList<TagStore.TagRecord> items,
            int height,
            int containerWidth
    ) {
        if (hasVerifiedAndRating(items)) {
            int ratingIndex = indexOfTag(items, "INTERNAL_RATING");
            items.remove(ratingIndex);
        }

        // The size test runs after that removal, so four tags including both verified and rating
        // drop to three and take the single-row path.
        if (items.size() <= 3) {
            for (int i = 0; i < items.size(); i++) {
                visibleRow.addView(createTagItem(items.get(i), height, 0, false));
            }
            overflowRow.setVisibility(View.GONE);
            return;
        }

        // Both sums start at 0; existing children of either row are not measured.
        int visibleWidth = 0;
        int overflowWidth = 0;
        for (TagStore.TagRecord item : items) {
            CallerTypeBadgeView tagView = createTagItem(item, height, 0, false);
            int itemWidth = measureWidth(tagView, containerWidth);
            // Ties and a smaller first-row sum keep a tag in the first row, as in
            // fillTagsWithOverflow.
            if (isPinnedTag(item)) {
                visibleRow.addView(tagView);
                visibleWidth += itemWidth;
            } else if (visibleWidth > overflowWidth) {
                overflowRow.addView(tagView);
                overflowWidth += itemWidth;
            } else {
                visibleRow.addView(tagView);
                visibleWidth += itemWidth;
            }
        }
    }

    /**
     * Fills the first row, then the second, by capacity rather than balance, with pressable
     * badges. Each tag costs its capped width plus height, and a row takes it only while the sum
     * stays strictly below containerWidth.
     */
    public static void fillTagItemsInTwoRows(
            LinearLayoutCompat visibleRow,
            LinearLayoutCompat overflowRow,
            ArrayList<TagStore.TagRecord> items,
            int height,
            int containerWidth,
            int marginHorizontal
    ) {
        if (items.size() <= 3) {
            for (int i = 0; i < items.size(); i++) {
                visibleRow.addView(createTagItem(items.get(i), height, marginHorizontal, true));
            }
            overflowRow.setVisibility(View.GONE);
            return;
        }

        int visibleWidth = 0;
        int overflowWidth = 0;
        // Fills the first row, then the second; stops at the first tag that fits in neither.
        for (TagStore.TagRecord item : items) {
            CallerTypeBadgeView tagView = createTagItem(item, height, marginHorizontal, true);
            int itemWidth = measureWidthWithLimit(tagView, containerWidth);
            // Example with containerWidth 300, height 40 and tags 100 px wide: the first row takes
            // two (140, then 280); the third would make 420, so it and the fourth go to the second
            // row (140, then 280); the fifth fits neither and ends the loop.
            if (visibleWidth + itemWidth + height < containerWidth) {
                visibleRow.addView(tagView);
                visibleWidth += itemWidth + height;
            } else if (overflowWidth + itemWidth + height < containerWidth) {
                overflowRow.addView(tagView);
                overflowWidth += itemWidth + height;
            } else {
                // Returning here leaves later tags unadded and skips the visibility check after
                // the loop.
                return;
            }
        }
        // Reached only when every tag found a row; a second row left empty is hidden.
        if (overflowRow.getChildCount() == 0) {
            overflowRow.setVisibility(View.GONE);
        }
    }

    /**
     * When both names are empty, the default user name is used. When only the first name is empty,
     * the last name is used alone, and when only the last name is empty, the first name is used
     * alone. Otherwise the first and last names are joined by one space.
     */
    private String buildDisplayName(String firstName, String lastName) {
        String displayName;
        if (TextUtils.isEmpty(firstName) && TextUtils.isEmpty(lastName)) {
            // This needs the instance's context, so the method is not static.
            displayName = context.getResources().getString(R.string.base_user_name);
        } else {
            // The null-or-empty test here matches TextUtils.isEmpty, and this branch runs only
            // when at least one name is non-empty.
            displayName = (firstName == null || firstName.isEmpty()) ? lastName
                    : (TextUtils.isEmpty(lastName) ? firstName : (firstName + " " + lastName));
        }
        return displayName;
    }

    /**
     * Double-checked locking: the first read skips the lock once the instance exists, and the
     * second read inside the lock stops two threads from each building one. AppCore must already
     * hold a context on the first call.
     */
    public static TagFactory getInstance() {
        if (instance == null) {
            synchronized (TagFactory.class) {
                if (instance == null) {
                    instance = new TagFactory(AppCore.getInstance().getContext());
                }
            }
        }
        return instance;
    }

    /**
     * Built with id -1 only and given the same background and icon that applyTagStyle picks for
     * -1, without running it.
     */
    public static TagStore.TagRecord createAddTag() {
        TagStore.TagRecord addTag = new TagStore.TagRecord(-1L);
        addTag.setSortOrder(R.drawable.bg_tag_type_add);
        addTag.setGroupId(R.drawable.ic_add_blue_rounded);
        return addTag;
    }

    /**
     * Reads only the shared singleton through getInstance, not this. It appends one record per set
     * flag to the passed list, then returns a new list from orderAndStyleDefault; the passed list
     * keeps only the records that were not moved to the front.
     */
    public ArrayList<TagStore.TagRecord> buildTagList(
            ArrayList<TagStore.TagRecord> items,
            boolean verified,
            boolean hidden,
            boolean unwanted,
            int banCount,
            String phone,
            boolean manyCalls
    ) {
        // A phone listed in NumberCategories.categories gets the verified tag even when verified
        // is false.
        if (verified || NumberCategories.categories.contains(phone)) {
            items.add(getInstance().createVerifiedTag(phone));
        }
        if (hidden) {
            items.add(getInstance().createHiddenTag(phone));
        }
        // A ban count of 0 or less adds no ban tag; a positive count is stored on the record.
        if (banCount > 0) {
            items.add(getInstance().createBanTag(phone, banCount));
        }
        if (unwanted) {
            // Always the important form, so the label is the attention text.
            items.add(getInstance().createUnwantedTag(phone, true));
        }
        if (manyCalls) {
            items.add(getInstance().createManyCallsTag(phone));
        }
        // The fixed priority puts these appended tags ahead of the caller's own, whatever order
        // they were added in.
        return orderAndStyleDefault(items);
    }

    /**
     * The first tag stored for the number, or null when it has none.
     */
    public TagStore.TagRecord findByNumber(String phone) {
        // Which record is first depends on the order loadByPhone returns.
        ArrayList<TagStore.TagRecord> tags = TagStore.getInstance().loadByPhone(phone);
        return tags.isEmpty() ? null : tags.get(0);
    }

    /**
     * Id -2 selects the ban background and block icon in applyTagStyle; banCount becomes the
     * record's count.
     */
    public TagStore.TagRecord createBanTag(String phone, int banCount) {
        return new TagStore.TagRecord(phone, "BAN", -2L,
                context.getString(R.string.tag_block), banCount);
    }

    /**
     * Maps comments to adapter rows in input order, skipping any with a non-empty hiddenBy value;
     * null or empty input gives a new empty list, never null.
     */
    public ArrayList<CallCommentsAdapter.CallComment> convertComments(ArrayList<CommentModel> comments) {
        ArrayList<CallCommentsAdapter.CallComment> result = new ArrayList<>(5);
        if (comments == null || comments.size() == 0) {
            return result;
        }

        for (CommentModel commentModel : comments) {
            if (!TextUtils.isEmpty(commentModel.getHiddenBy())) {
                continue;
            }
            // Names are resolved per comment, so a comment with neither name gets the default user
            // name string.
            String displayName = buildDisplayName(commentModel.getFirstName(), commentModel.getLastName());
            result.add(new CallCommentsAdapter.CallComment(
                    commentModel.getText(),
                    commentModel.getAvatar(),
                    displayName,
                    false,
                    commentModel.getThreadCount()
            ));
        }
        return result;
    }

    /**
     * Id -3 selects the comment background; the count passes through to the record.
     */
    public TagStore.TagRecord createCommentsTag(String phone, int commentCount) {
        return new TagStore.TagRecord(phone, "INTERNAL_COMMENTS", -3L,
                context.getString(R.string.emoji_lite_comments), commentCount);
    }

    /**
     * Hidden tags carry no count.
     */
    public TagStore.TagRecord createHiddenTag(String phone) {
        String label = context.getString(R.string.hiding);
        return new TagStore.TagRecord(phone, "hidden", -10L, label);
    }

    public TagStore.TagRecord createManyCallsTag(String phone) {
        String label = context.getString(R.string.tag_many_calls);
        return new TagStore.TagRecord(phone, "many_calls", -12L, label);
    }

    /**
     * Id -4 selects the name background; the count passes through to the record.
     */
    public TagStore.TagRecord createNamesTag(String phone, int nameCount) {
        return new TagStore.TagRecord(phone, "INTERNAL_NAMES", -4L,
                context.getString(R.string.tag_names_text), nameCount);
    }

    /**
     * The label is the fixed text PRO, not a string resource, so the context is not used.
     */
    public TagStore.TagRecord createProTag(String phone) {
        return new TagStore.TagRecord(phone, "pro", -11L, "PRO");
    }

    /**
     * Id -8 has no branch in applyTagStyle, so the record keeps the dark background and gets no
     * icon; the label is empty and the score is stored on the record.
     */
    public TagStore.TagRecord createRatingTag(String phone, float score) {
        TagStore.TagRecord ratingTag = new TagStore.TagRecord(phone, "INTERNAL_RATING", -8L, "");
        ratingTag.setScore(score);
        return ratingTag;
    }

    /**
     * The flag chooses only the label; the type and id -5 are the same either way.
     */
    public TagStore.TagRecord createUnwantedTag(String phone, boolean important) {
        String label = important
                ? context.getString(R.string.text_attention)
                : context.getString(R.string.text_unwanted_calls);
        return new TagStore.TagRecord(phone, "unwanted", -5L, label);
    }

    /**
     * Id -9 selects the verification background and icon in applyTagStyle; buildTagList adds this
     * tag.
     */
    public TagStore.TagRecord createVerifiedTag(String phone) {
        return new TagStore.TagRecord(phone, "INTERNAL_VERIFIED", -9L,
                context.getString(R.string.verified_state_text));
    }
}
