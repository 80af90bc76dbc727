/*
 * Binds each FeedItem to an item_mainpage row: it fills in the author, the time, the content with
 * topic links, the counters and the images, and it hides the optional circle, location, drug and
 * disease labels when they are absent. Each row gets new listeners that hold the bound item; these
 * open detail screens, like the post, or offer deletion. The deleteDialog field is shared state:
 * FeedLongClickListener creates it and DeleteOptionListener dismisses it. likeFeed and unlikeFeed
 * disable the like icon and hand a PYFeedLike lookup to their callbacks.
 */
package com.dorsatra.dzpy.adapter;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorsatra.dzpy.R;
import com.dorsatra.dzpy.model.FeedItem;
import com.dorsatra.dzpy.utils.FollowHelper;
import com.dorsatra.dzpy.utils.ImageUtils;
import com.dorsatra.dzpy.utils.StringUtils;
import com.dorsatra.dzpy.utils.ToastUtils;
import com.dorsatra.dzpy.utils.UiHelper;
import com.dorsatra.dzpy.utils.ViewCache;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.ParseUser;

import org.ocpsoft.prettytime.PrettyTime;

import java.util.List;

public class FeedAdapter extends BaseListAdapter<FeedItem>
{
	private boolean	showExtra;
	/**
	 * Package-private with no setter here; FeedLongClickListener also reads it and skips the
	 * delete dialog when it is set.
	 */
	boolean			compact;
	/**
	 * Stays null until the first long press on a row, then holds the most recently built confirm
	 * dialog.
	 */
	Dialog deleteDialog;
	/**
	 * Only the three-argument constructor sets this; the other constructors leave it false.
	 */
	private boolean hideCircle;


	public FeedAdapter(Context context, List<FeedItem> objects, boolean hideCircle) {
		super(context, objects);
		this.hideCircle = hideCircle;
	}

	public FeedAdapter(Context context)
	{
		super(context);
	}
	
	public FeedAdapter(Context context, List<FeedItem> objects)
	{
		super(context, objects);
	}

	/**
	 * Closes the delete dialog if it is showing; true when it was (the back press is then used).
	 */
	public boolean dismissDeleteDialog()
	{
		if (deleteDialog != null && deleteDialog.isShowing())
		{
			deleteDialog.dismiss();
			return true;
		}
		return false;
	}

	/**
	 * Returns this so that it can be chained after construction.
	 */
	public FeedAdapter setShowExtra(boolean showExtra)
	{
		this.showExtra = showExtra;
		return this;
	}

	/**
	 * Null before any long press has happened.
	 */
	public Dialog getDeleteDialog()
	{
		return deleteDialog;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent)
	{
		// The user can be null; the avatar branch below handles that case.
		final FeedItem item = data.get(position);
		ParseUser user = item.getUser();
		if (view == null)
		{
			view = inflater.inflate(R.layout.item_mainpage, parent, false);
		}

		ViewCache.findCachedView(view,R.id.firstLine).setVisibility(View.VISIBLE);


		final TextView circleName = ViewCache.findCachedView(view,R.id.circle);

		// Rows are recycled, so each optional label is set to either VISIBLE or GONE explicitly.
		// Otherwise the state of an earlier item would carry over.
		if(TextUtils.isEmpty(item.getCircle())||hideCircle){
			circleName.setVisibility(View.GONE);
		}else{
			circleName.setVisibility(View.VISIBLE);
			circleName.setText(item.getCircle());
			circleName.setOnClickListener(new CircleClickListener(this, item));
		}

		TextView locationText = ViewCache.findCachedView(view,R.id.location);

		if(TextUtils.isEmpty(item.getString("location"))){
			locationText.setVisibility(View.GONE);
		}else{
			locationText.setVisibility(View.VISIBLE);
			locationText.setText(""+item.getString("location"));
		}

		final TextView drugName = ViewCache.findCachedView(view,R.id.drugName);

		if(item.getParseObject("drug")!=null){
			drugName.setText(""+item.getParseObject("drug").getString("name"));
			drugName.setVisibility(View.VISIBLE);
			drugName.setOnClickListener(new DrugClickListener(this, item));
		}else{
			drugName.setVisibility(View.GONE);
		}

		final TextView diseaseName = ViewCache.findCachedView(view,R.id.disease);

		if(item.getParseObject("ill")!=null){
			diseaseName.setText(""+item.getParseObject("ill").getString("name"));
			diseaseName.setVisibility(View.VISIBLE);
			diseaseName.setOnClickListener(new DiseaseClickListener(this, item));
		}else{
			diseaseName.setVisibility(View.GONE);
		}





		TextView sendMsg = ViewCache.findCachedView(view,R.id.sendMsg);

		sendMsg.setText("" +item.getCommentNum());

		// Clears any listener left on a recycled row.
		sendMsg.setOnClickListener(null);

		view.findViewById(R.id.feedShare).setOnClickListener(new FeedShareClickListener(this, item));

		TextView likeNum = ViewCache.findCachedView(view,R.id.likeNum);
		likeNum.setText("" + item.getLikeNum());
		ImageView likeSign = ViewCache.findCachedView(view,R.id.likeSign);
		// great_down marks a post the current user has already liked.
		if (item.isLike())
			likeSign.setImageResource(R.drawable.great_down);
		else
			likeSign.setImageResource(R.drawable.great_up);

		// The icon is passed along so that likeFeed and unlikeFeed can disable it while their
		// queries run.
		likeSign.setOnClickListener(new LikeClickListener(this, item, likeSign));

		TextView fwdNum = ViewCache.findCachedView(view,R.id.fwdNum);
		fwdNum.setText("" + item.getShareNum());

		view.findViewById(R.id.fwdView).setOnClickListener(new ForwardClickListener(this));
 
		TextView contentText = ViewCache.findCachedView(view,R.id.feedContent);
		contentText.setText(item.getContent());

		if(showExtra){
			View line = ViewCache.findCachedView(view,R.id.extraLine);
			line.setVisibility(View.VISIBLE);

			// Compact mode shrinks the extra divider to 1 dp.
			if(compact){
				line.getLayoutParams().height = UiHelper.getInstance().dpToPx(context, 1);
			}

		}

		// Reads the plain text just set and replaces it with HTML carrying topic links, so it has
		// to run after setText.
		StringUtils.getInstance().setHtmlTextWithTopics( contentText, contentText.getText().toString(), context, new FeedTopicClickListener(this));

		contentText.setOnClickListener(new ContentClickListener(this, item));
		TextView name = ViewCache.findCachedView(view,R.id.nickname);
		TextView time = ViewCache.findCachedView(view,R.id.time);
		ImageView portrait = ViewCache.findCachedView(view,R.id.portrait);

		time.setText(new PrettyTime().format(item.getCreatedAt()));

		// With no user, the name, avatar and portrait listener are reset so that a recycled row
		// does not show the previous author.
		if (user != null)
		{

			name.setText(FollowHelper.getNickname(user, true));

			if(TextUtils.isEmpty(user.getString("avatar"))){
				portrait.setImageResource(R.drawable.default_avatar);
			}else{
				ImageUtils.displayStoredImage(user.getString("avatar"), portrait, true);
			}

			portrait.setOnClickListener(new PortraitClickListener(this, item));
		}
		else
		{
			name.setText("");
			portrait.setImageResource(R.drawable.default_avatar);
			portrait.setOnClickListener(null);
		}

		view.setOnClickListener(new FeedClickListener(this, item));
        // The long-press listener stores the position, the item and the author, and decides
        // whether this row may be deleted.
        view.setOnLongClickListener(new FeedLongClickListener(this, position, item, user));

		View gallery = ViewCache.findCachedView(view,R.id.imageGallery);
		ImageView[] galleryImages = new ImageView[] { (ImageView) ViewCache.findCachedView(view, R.id.gallery1), (ImageView) ViewCache.findCachedView(view, R.id.gallery2), (ImageView)ViewCache.findCachedView(view, R.id.gallery3),
				(ImageView) ViewCache.findCachedView(view, R.id.gallery4), (ImageView) ViewCache.findCachedView(view, R.id.gallery5), (ImageView) ViewCache.findCachedView(view, R.id.gallery6),
				(ImageView) ViewCache.findCachedView(view, R.id.gallery7), (ImageView) ViewCache.findCachedView(view, R.id.gallery8), (ImageView) ViewCache.findCachedView(view, R.id.gallery9) };

		// Compact rows cut the text to three lines and hide the image grid. Otherwise the nine
		// image slots and the item's "images" list go to showImageGrid.
		if (compact)
		{
			contentText.setMaxLines(3);
			gallery.setVisibility(View.GONE);
		}
		else
			ToastUtils.showImageGrid(galleryImages, gallery, item.getList("images"), context);

		return view;
	}

	// takes the segment after the first dot, skipping "https://" and ".app.example"
	String parseName(String path)
	{
		String name = "";
		try
		{
			name = path.substring(8, path.length() - 12).split("\\.")[1];
		}
		catch (Exception e)
		{
		}
		return name;
	}

	/**
	 * Looks up the first PYFeedLike for the current user and this feed. LikeQueryCallback
	 * re-enables the icon on a query error and creates the like when none exists, and
	 * LikeSaveCallback re-enables it after the save.
	 */
	final void likeFeed(FeedItem item, ImageView view)
	{
		view.setEnabled(false);
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYFeedLike");
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("feed", item);
		query.getFirstInBackground(new LikeQueryCallback(this, item, view));
	}

	/**
	 * Runs the same PYFeedLike lookup as likeFeed, with the result going to UnlikeQueryCallback.
	 */
	final void unlikeFeed(FeedItem item, ImageView view)
	{
		view.setEnabled(false);
		ParseQuery<ParseObject> query = new ParseQuery<ParseObject>("PYFeedLike");
		query.whereEqualTo("user", ParseUser.getCurrentUser());
		query.whereEqualTo("feed", item);
		query.getFirstInBackground(new UnlikeQueryCallback(this, view, item));
	}
}
