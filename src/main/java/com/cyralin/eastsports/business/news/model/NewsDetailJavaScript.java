/*
 * Connects a news detail WebView to the native image gallery. The string constants are scripts
 * that call back into an object named NewsDetail. One collects each figure's image data into a
 * delimited string for getImageInfo; the others make images clickable so that a click calls
 * showImageGallery with an index. Parsed image sources go into a static list shared by all
 * instances, and each update is posted as a sticky EventBus event, so the gallery can read the
 * latest list even if it subscribes after the post.
 */
package com.cyralin.eastsports.business.news.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.cyralin.eastsports.business.news.event.UpdateImageEvent;
import com.cyralin.eastsports.business.news.view.NewsImageActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class NewsDetailJavaScript {

    /**
     * HTML fragment that loads jQuery from app assets. For every img it reports size, offset, gif
     * attributes and index once the image loads, registers a click that opens the gallery at that
     * index, and reports the index if loading fails.
     */
    public static final String IMAGE_STATUS_LISTEN_SCRIPT = "<script" +
            "   src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n" +
            "        <script>\n" +
            "            $(document).ready(function () {\n" +
            "                $(\"img\").load(function () {\n" +
            "                    var gifsrc = $(this).attr('gifsrc');\n" +
            "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "                    var width = $(this).attr('data-width');\n" +
            "                    var height =$(this).attr('data-height');\n" +
            "                    var offsetTop = $(this).offset().top;\n" +
            "                    var offsetLeft = $(this).offset().left;\n" +
            "NewsDetail.onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
            "                    $(this).click(function () {\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "NewsDetail.showImageGallery(position);" +
            "                    })\n" +
            "                }).error(function () {\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "NewsDetail.onLoadImageError(position);" +
            "                })\n" +
            "            })\n" +
            "\n" +
            "        </script>\n";

    public static final String JAVASCRIPT_GET_IAMGE_ARRAY = "javascript:(function getElements(){  var sb = '' ; var figureTag=document.getElementById('content').getElementsByTagName('figure'); for(var i = 0;i<figureTag.length;i++){" +
            "\tvar imgAlts =  figureTag[i].getElementsByClassName('noclick') ; \tvar imgAlt =' ' ; if(imgAlts.length>=1){imgAltTag = imgAlts[0].getElementsByTagName('p') ; imgAlt = imgAltTag[0].innerHTML ;};" +
            "\t  var imgTag = figureTag[i].getElementsByTagName('img') ;" +
            "\t  var imgSrc = imgTag[0].src ;var imgwidth = imgTag[0].width ;var imgheight = imgTag[0].height ;var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;sb = sb+msg ;}window.NewsDetail.getImageInfo(sb); })()";

    /**
     * Gives each img under content its index as id. On click it appends a random query to reload
     * the image if it has not finished loading, then opens the gallery at that index.
     */
    public static final String JAVASCRIPT_IMAGE_CLICK = "javascript:(function assignImageClickAction()" +
            "{var imgs=document.getElementById('content').getElementsByTagName('img');var length=imgs.length;" +
            "for(var i=0;i<length;i++){  var img=imgs[i];  img.id = i;  img.onclick=function(){  var image = new Image();  " +
            "image.src = this.src;  if(!image.complete){  this.src = this.src + '?'+Math.random() ;}" +
            "var clickId = this.id ;" +
            "\twindow.NewsDetail.showImageGallery(clickId);" +
            "return false;" +
            "\t} }})()";

    /**
     * Must match the object name the scripts above call, NewsDetail.
     */
    public static final String SCRIPT_TAG = "NewsDetail";

    private Context context;

    public NewsDetailJavaScript(Context context) {
        this.context = context;
    }

    @JavascriptInterface
    public void showImageGallery(String currentItem) {
        // The index arrives from script as a string and is passed on unchanged under the
        // extra_current_item key.
        Intent intent = new Intent(context, NewsImageActivity.class);
        intent.putExtra("extra_current_item", currentItem);
        context.startActivity(intent);
        // Re-posts the current list so the opened gallery receives it as a sticky event even if it
        // subscribes after this call.
        notifyViewPagerUpdate();
    }

    /**
     * Static, so every instance and every page reads and clears the same list.
     */
    private static List<String> sImageList = new ArrayList<>();


    @JavascriptInterface
    public void getImageInfo(String imageData) {
        parseImageInfoString(imageData);
    }

    /**
     * Keeps only the second field of each record. For example,
     * capA#_#src1#_#300#_#200@_@capB#_#src2#_#10#_#10@_@ yields [src1, src2]. Records without #_#
     * are skipped. A record like cap#_# splits to one element because Java drops trailing empty
     * strings, so index 1 throws; that exception is caught and the record skipped.
     */
    private void parseImageInfoString(String imageInfoString){
        sImageList.clear();
        // Empty input or input without @_@ leaves the list cleared and posts no event.
        if (!TextUtils.isEmpty(imageInfoString) && imageInfoString.contains("@_@")) {
            String[] images =  imageInfoString.split("@_@");
            for(String oneImage :images){
                if(oneImage.contains("#_#")){
                    try {
                        String src = oneImage.split("#_#")[1];
                        sImageList.add(src);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
            notifyViewPagerUpdate();
        }
    }

    private void notifyViewPagerUpdate() {
        UpdateImageEvent event = new UpdateImageEvent();
        event.setImageList(sImageList);
        EventBus.getDefault().postSticky(event);
    }

}
