/*
 * Presents DownloadItem choices in a bottom sheet and reports the user's pick through
 * DownloadSheetListener. A tap in the adapter dismisses the sheet and calls onItemSelected, while
 * the dismiss listener calls onSheetDismissed on every dismissal, so that callback follows a
 * selection as well as a back press or swipe away. The sheet and its adapter are built anew on
 * each showDownloadSheet call.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import sheet.DownloadSheetAdapter;
import media.DownloadItem;

import fast.free.allvideodownloader.Freevideodownloder.videodownload.R;

import java.util.List;

public class DownloadSheetDialog {
    private Context context;

    public DownloadSheetDialog(Context context){
        this.context=context;
    }
    public interface DownloadSheetListener{
        public void onItemSelected(DownloadItem item);
        public void onSheetDismissed();
    }
    public void showDownloadSheet(String title, String subTitle, List<DownloadItem> items, String videoDownloaderDir, final DownloadSheetListener listener){
        final BottomSheetDialog downloadListSheet = new BottomSheetDialog(context, R.style.BsDialog);

        // The cast requires the constructor's Context to be an Activity; any other Context throws
        // ClassCastException here.
        LayoutInflater layoutInflater = ((Activity) context).getLayoutInflater();
        View contentView = layoutInflater.inflate(R.layout.layout_download_sheet_list, null, false);
        downloadListSheet.setContentView(contentView);

        TextView tvTitle = contentView.findViewById(R.id.tvTitleLayoutDownloadSheetList);
        RecyclerView recyclerView=contentView.findViewById(R.id.recyclerDownloadSheetList);

        tvTitle.setText(title);
        final DownloadSheetAdapter adapter=new DownloadSheetAdapter(context, items, videoDownloaderDir, new DownloadSheetAdapter.DownloadSheetListener() {
            @Override
            public void onDownloadClicked(DownloadItem item) {
                downloadListSheet.dismiss();
                listener.onItemSelected(item);
            }
        });
        // A vertical linear layout shows one row per item in the given list, in list order.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        downloadListSheet.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                listener.onSheetDismissed();
            }
        });
        downloadListSheet.show();
    }
}
