/*
 * Binds a list of Video records to RecyclerView cards and routes the taps on them. A card tap
 * starts PlayerActivity with the shown list and the tapped position. Each card's menu opens a
 * dialog that offers an info popup or a confirmed delete. When a network is available, the Google
 * interstitial mInterstitialAd stands in front of both menu actions: the action runs from the ad's
 * close or load-failure callback. Offline, it runs at once. filter() narrows the shown list by
 * title, working from the snapshot.
 */
package videoplayer.maaxplayer.adapter;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdSettings;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.yarolegovich.lovelydialog.LovelyInfoDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Locale;

import videoplayer.maaxplayer.GlobalPr;
import videoplayer.maaxplayer.MainActivity;
import videoplayer.maaxplayer.PlayerActivity;
import videoplayer.maaxplayer.R;
import videoplayer.maaxplayer.lazy.ImageLoader;

/**
 * Shows one card per Video and keeps two lists. mArrayList is what is displayed and counted;
 * arrayList is a copy taken at construction that filter() rebuilds from, less deleted videos.
 */
public class AdapterList extends RecyclerView.Adapter<AdapterList.ViewHolder> {
    /**
     * These widget references are shared by every card: each bind overwrites them with the views
     * of the card being bound.
     */
    private CardView cardView;
    private TextView tvTitle, tvTime;
    private FloatingActionButton fabLike;
    private ImageView ivImage,opmenu,option_menu;
    private ArrayList<Video> arrayList=new ArrayList<>();
    private ArrayList<Video> mArrayList=new ArrayList<>();
    private ArrayList<String> mDataset;
    private Utilities utils=new Utilities();
    private Context context;
    ImageLoader imageLoader;
    /**
     * Index into MainActivity.folderList of the folder these videos belong to; the delete paths
     * switch mArrayList to that folder's videoList.
     */
    int currentIndex;
    /**
     * Loaded on every card tap and shown by its listener as soon as it has loaded.
     */
    private com.facebook.ads.InterstitialAd interstitialAd;
    RelativeLayout info,delete;
    /**
     * Interstitial that stands in front of the info and delete actions; setAdListener is called
     * again for each action, so it holds only the latest callbacks.
     */
    InterstitialAd mInterstitialAd;

    public AdapterList(Context context,ArrayList<Video> list,int currentIndex) {

        this.context = context;
        this.currentIndex = currentIndex;
        // Keeps the caller's list object itself rather than a copy, so filter() clears and refills
        // that same list.
        mArrayList = list;
        imageLoader=new ImageLoader(context,50,false);
        // Separate copy, so the full set survives filter() clearing mArrayList.
        arrayList.addAll(mArrayList);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(GlobalPr.full_screen_ad_id);


        interstitialAd = new com.facebook.ads.InterstitialAd(context, "YOUR_PLACEMENT_ID");
        // Set a listener to get notified on changes or when the user interact with the ad.

        AdSettings.addTestDevice("YOUR_TEST_DEVICE_HASH");
        // Every callback only logs except onAdLoaded, which displays the ad.
        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) {
                // Interstitial ad displayed callback
                Log.e("ContentValues", "Interstitial ad displayed.");
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // Interstitial dismissed callback
                Log.e("ContentValues", "Interstitial ad dismissed.");

            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Ad error callback
                Log.e("ContentValues", "Interstitial ad failed to load: " + adError.getErrorMessage());
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Interstitial ad is loaded and ready to be displayed
                Log.d("ContentValues", "Interstitial ad is loaded and ready to be displayed!");
                // Shows the moment loading ends, which can be after PlayerActivity has already
                // been started by the same tap.
                interstitialAd.show();
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Ad clicked callback
                Log.d("ContentValues", "Interstitial ad clicked!");
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Ad impression logged callback
                Log.d("ContentValues", "Interstitial ad impression logged!");
            }
        });

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still gives it layout params.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_layout,parent,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Binding runs later, from a Runnable posted to the current thread's Looper, and uses the
        // position captured by this call rather than one re-read from the holder.
        new Handler().post(new Runnable() {
            @Override
            public void run() {

                cardView=holder.itemView.findViewById(R.id.cardView);
                tvTitle = holder.itemView.findViewById(R.id.tvVideoTitle);
                tvTime = holder.itemView.findViewById(R.id.tvVideoTime);
                fabLike=holder.itemView.findViewById(R.id.fabLike);
                ivImage = holder.itemView.findViewById(R.id.lvVideoImage);
                opmenu=holder.itemView.findViewById(R.id.opmenu);

                fabLike.setSize(FloatingActionButton.SIZE_MINI);
                // Reads mArrayList as it stands when the Runnable runs, not when the bind was
                // requested.
                Video m = mArrayList.get(position);
                tvTitle.setText(m.getTitle());
                // The duration is a millisecond string, e.g. "125000" becomes 2 minutes 5 seconds,
                // shown as "2:05"; a null or non-numeric value makes Long.parseLong throw
                // NumberFormatException.
                tvTime.setText(utils.milliSecondsToTimer(Long.parseLong(m.getDuration())));
                if (ivImage != null) {
                    // Passes the MediaStore id, not the file path, as the image key.
                    imageLoader.DisplayImage(m.getId(), ivImage);
                }
                cardView.setOnClickListener(new ItemClickListener());
                opmenu.setOnClickListener(new OptionMenuClickListener());


            }
            // Declared inside the Runnable so that its handlers capture this bind's position.
            class OptionMenuClickListener implements View.OnClickListener{
                @Override
                public void onClick(View view) {
                    // A new dialog is built for each menu tap, and the info and delete fields are
                    // overwritten to point at its rows.
                    final Dialog dialog=new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.dialog_imageview);
                    info=dialog.findViewById(R.id.info);
                    delete=dialog.findViewById(R.id.delete);
                    dialog.show();

                    info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The network check decides whether the action waits for an
                            // interstitial or runs straight away.
                            if (GlobalPr.isNetworkAvailable(context)){
                                // Because there is only one listener, a second menu action before
                                // this ad finishes replaces what the close or failure callback
                                // will do.
                                mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                mInterstitialAd.setAdListener(new AdListener() {
                                    @Override
                                    public void onAdClosed() {

                                        // Title and path come from mArrayList at position when the
                                        // ad closes, so they reflect any change made to the list
                                        // since the bind.
                                        new LovelyInfoDialog(context)
                                                .setTopColorRes(R.color.colorPrimary)
                                                .setIcon(R.drawable.ic_info_outline_black_24dp)
                                                .setTitle(R.string.info_title)
                                                .setMessage("Video Name :"+mArrayList.get(position).getTitle()+"\nVideo Path   :"+mArrayList.get(position).getPath())
                                                .show();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onAdFailedToLoad(int i) {
                                        // If the ad cannot load, the same popup still appears, so
                                        // the user is never left without the info.
                                        new LovelyInfoDialog(context)
                                                .setTopColorRes(R.color.colorPrimary)
                                                .setIcon(R.drawable.ic_info_outline_black_24dp)
                                                .setTitle(R.string.info_title)
                                                .setMessage("Video Name :"+mArrayList.get(position).getTitle()+"\nVideo Path   :"+mArrayList.get(position).getPath())
                                                .show();
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onAdLoaded() {
                                        // The info popup waits for onAdClosed; this step only
                                        // displays the ad.
                                        mInterstitialAd.show();
                                    }
                                });
                            }else {
                                // Offline branch: the popup shows immediately and the menu dialog
                                // closes.
                                new LovelyInfoDialog(context)
                                        .setTopColorRes(R.color.colorPrimary)
                                        .setIcon(R.drawable.ic_info_outline_black_24dp)
                                        .setTitle(R.string.info_title)
                                        .setMessage("Video Name :"+mArrayList.get(position).getTitle()+"\nVideo Path   :"+mArrayList.get(position).getPath())
                                        .show();
                                dialog.dismiss();
                            }
                        }
                    });

                    delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The menu dialog closes first, so only the confirmation dialog
                            // remains on screen.
                            dialog.dismiss();
                            AlertDialog.Builder builder=new AlertDialog.Builder(context);
                            builder.setTitle("Alert!!");
                            builder.setMessage("Are you sure to delete record");
                            builder.setPositiveButton("YES",new DeleteConfirmListener());
                            builder.setNegativeButton("NO",new DeleteCancelListener());
                            builder.show();
                        }
                        class DeleteCancelListener implements DialogInterface.OnClickListener{
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Declining only closes the confirmation; no list or file is
                                // touched.
                                dialog.dismiss();
                            }
                        }
                        class DeleteConfirmListener implements DialogInterface.OnClickListener{
                            @Override
                            public void onClick(final DialogInterface dialog, int which) {

                                // The delete work runs in the ad's close or failure callback when
                                // online, or right here when offline.
                                if (GlobalPr.isNetworkAvailable(context)){
                                    mInterstitialAd.loadAd(new AdRequest.Builder().build());
                                    mInterstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                            // All three branches take the same steps: remove the
                                            // media entry, then switch mArrayList to the folder's
                                            // own videoList and drop the item at position from
                                            // it and from the snapshot.
                                            // position must therefore index that folder list as
                                            // well as the shown one.
                                            delete(context,new File(mArrayList.get(position).getPath()));
                                            dialog.dismiss();
                                            mArrayList = MainActivity.folderList.get(currentIndex).videoList;
                                            // remove(int) returns the removed Video, and
                                            // arrayList.remove(Object) then drops that same object
                                            // by equals; e.g. position 2 takes the third folder
                                            // item out of both lists, and a video absent from the
                                            // snapshot leaves it unchanged.
                                            arrayList.remove(mArrayList.remove(position));
                                            // A full refresh rebinds every card, so each listener
                                            // captures its new position after the shift.
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int i) {
                                            delete(context,new File(mArrayList.get(position).getPath()));
                                            dialog.dismiss();
                                            mArrayList = MainActivity.folderList.get(currentIndex).videoList;
                                            arrayList.remove(mArrayList.remove(position));
                                            notifyDataSetChanged();
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            mInterstitialAd.show();
                                        }
                                    });
                                }else {

                                    // The offline path runs the same removal steps immediately,
                                    // without an ad.
                                    delete(context,new File(mArrayList.get(position).getPath()));
                                    dialog.dismiss();
                                    mArrayList = MainActivity.folderList.get(currentIndex).videoList;
                                    arrayList.remove(mArrayList.remove(position));
                                    notifyDataSetChanged();
                                }
                            }
                        }
                    });
                }
            }
            // Declared inside the Runnable so that position is this card's bind position.
            class ItemClickListener implements View.OnClickListener{

                @Override
                public void onClick(View v)
                {
                    // Only starts the load; the listener set in the constructor shows the ad once
                    // it arrives.
                    interstitialAd.loadAd();
                    Intent intent=new Intent(context,PlayerActivity.class);
                    intent.setAction("video_folder");
                    // PlayerActivity receives the position together with the list it indexes.
                    intent.putExtra("position",position);
                    Bundle args = new Bundle();
                    // Sends the shown list, which position indexes. PlayerActivity reads
                    // it from the "BUNDLE" extra under "ARRAYLIST".
                    args.putSerializable("ARRAYLIST", mArrayList);
                    intent.putExtra("BUNDLE",args);

                    context.startActivity(intent);


                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so the count follows both filter() and deletions.
        return mArrayList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {

            super(itemView);
        }
    }

   /**
    * Matches are case-insensitive substrings of the title, lowercased in the default locale on
    * both sides; a null argument throws at the first line.
    */
   public void filter(String charText) {
        charText = charText.toLowerCase(Locale.getDefault());
        // Clears the list mArrayList currently refers to, which is the constructor's list or,
        // after a delete, the folder's videoList.
        mArrayList.clear();
        if (charText.length() == 0) {
            // An empty query restores every video in the snapshot.
            mArrayList.addAll(arrayList);
        } else {
            for (Video video : arrayList) {
                // e.g. the query "cat" keeps "Big Cat Clip" but drops "Dog".
                if (video.getTitle().toLowerCase(Locale.getDefault())
                        .contains(charText)) {
                    mArrayList.add(video);
                }
            }
        }
       notifyDataSetChanged();
    }

    /**
     * Deletes the MediaStore row whose data column equals the file's absolute path, and returns
     * true when the file no longer exists.
     */
    public boolean delete(Context ctx,File file) {
        String[] selectionArgs={file.getAbsolutePath()};
        ContentResolver contentResolver=ctx.getContentResolver();
        // The external Files URI covers every media type, so the path alone selects the row.
        Uri uri = MediaStore.Files.getContentUri("external");
        contentResolver.delete(uri, MediaStore.Audio.Media.DATA + "=?", selectionArgs);
        // If the file is still present after the first delete, the same delete is issued once
        // more.
        if (file.exists()){
            contentResolver.delete(uri, MediaStore.Audio.Media.DATA + "=?", selectionArgs);
        }
        // The result is decided by the file check, not by the row counts that delete() returns.
        return !file.exists();
    }
}
