/*
 * Bridges a news-article WebView and the app. The JavaScript strings are injected into the page
 * and call this object's @JavascriptInterface methods as window.NewsDetail, so the object must be
 * registered under SCRIPT_TAG. The callbacks pass article text to the activity, open the
 * related-news and gallery screens, and fill NewsImagDetailActivity's static image list. For GIFs
 * off Wi-Fi, onLoadComplete lays a GifLoadingView over the image, and the view's reload action
 * swaps in the full GIF through loadImag. View changes go through the Handler because bridge calls
 * arrive off the UI thread.
 */
package com.cyralin.eastsports.business.homepage.javascript;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;

import com.cyralin.eastsports.business.homepage.model.bean.Image;
import com.cyralin.eastsports.business.homepage.view.activity.NewsDetailH5Activity;
import com.cyralin.eastsports.business.homepage.view.activity.NewsImagDetailActivity;
import com.cyralin.eastsports.business.homepage.view.activity.RelatedNewsActivity;
import com.cyralin.eastsports.business.homepage.view.view.GifLoadingView;
import com.cyralin.eastsports.utils.NetworkUtil;

import java.util.HashMap;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

/**
 * 文章详情页面H5 js交互类
 */
public class NewsDetailJavaScript {

    public static final String LOG_TAG = "NewsDetailJavaScript";
    /**
     * 脚本标签，也是H5页面需要navtive实现的方法名
     */
    public final static String SCRIPT_TAG = "NewsDetail";

    /**
     * js 通过getWebContent（）将content.innerText返回native
     */
    public final static String JAVASCRIPT_GET_CONTENT_TEXT = "javascript:" +
            "(function(){var jcontent = document.getElementById" +
            "('content').innerText ;window." + SCRIPT_TAG + "." +
            "getWebContent(jcontent); })()";

    /**
     * 监听图片状态js脚本
     */
    public final static String IMAGE_STATUS_LISTEN_SCRIPT = "<script  type=\"text/javascript\" src=\"file:///android_asset/jquery-1.12.4.js\"></script>\n " +
            "       <script type=\"text/javascript\">\n" +
            "            $(document).ready(function () {\n" +
            "                $(\"img\").load(function () {\n" +
            "                    var gifsrc = $(this).attr('gifsrc');\n" +
            "                    var gifminisrc = $(this).attr('gifminisrc');\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "                    var width = $(this).attr('data-width');\n" +
            "                    var height =$(this).attr('data-height');\n" +
            "                    var offsetTop = $(this).offset().top;\n" +
            "                    var offsetLeft = $(this).offset().left;\n" +
            "  javascript:" + SCRIPT_TAG + ".onLoadComplete(width,height,offsetLeft,offsetTop,gifsrc,gifminisrc,position);" +
            "                    $(this).click(function () {\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "javascript:" + SCRIPT_TAG + ".showImageGallery(position);" +
            "                    })\n" +
            "                }).error(function () {\n" +
            "                    var position = $(this).index(\"img\");\n" +
            "javascript:" + SCRIPT_TAG + ".onLoadImageError(position);" +
            "                })\n" +
            "            })\n" +
            "\n" +
            "        </script>\n";

    /**
     * 给内容的图片添加点击事件的js
     */
    public final static String JAVASCRIPT_IMAGE_CLICK = "javascript:(function assignImageClickAction(){var imgs=document.getElementById('content').getElementsByTagName('img');var length=imgs.length;for(var i=0;i<length;i++){  var img=imgs[i];  img.id = i;  img.onclick=function(){  var image = new Image();  image.src = this.src;  if(!image.complete){  this.src = this.src + '?'+Math.random() ;}var clickId = this.id ;\twindow." + SCRIPT_TAG + ".showImageGallery(clickId);return false;\t} }})()";

    /**
     * 获取图片数组的js
     */
    public final static String JAVASCRIPT_GET_IAMGEARRAY = "javascript:(" +
            "function getElements(){  " +
            "var sb = '' ; " +
            "var figureTag=document.getElementById('content').getElementsByTagName('figure'); " +
            "for(var i = 0;i<figureTag.length;i++){\t" +
            "var imgAlts =  figureTag[i].getElementsByClassName('noclick') ; \t" +
            "var imgAlt =' ' ; " +
            "if(imgAlts.length>=1){" +
            "imgAltTag = imgAlts[0].getElementsByTagName('p') ; " +
            "imgAlt = imgAltTag[0].innerHTML ;};\t" +
            "  var imgTag = figureTag[i].getElementsByTagName('img') ;\t" +
            "  var imgSrc = imgTag[0].src ;" +
            "var imgwidth = imgTag[0].width ;" +
            "var imgheight = imgTag[0].height ;" +
            "var msg = imgAlt+'#_#'+imgSrc+'#_#'+imgwidth+'#_#'+imgheight+'@_@' ;" +
            "sb = sb+msg ;}" +
            "window." + SCRIPT_TAG + ".getImageInfo(sb); })()";

    //添加GIF加载视图的消息
    public static final int ACTION_ADD_LOADING_VIEWS = 1;

    //隐藏GIF加载视图的消息
    public static final int ACTION_HIDE_LOADING_VIEWS = 2;

    private WebView webView;

    private Context context;

    /**
     * Created with the constructing thread's Looper, so the object must be built on the UI thread
     * for these view changes to run there. msg.obj must be a GifLoadingView; a null webView or
     * null view turns the message into a no-op.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
         GifLoadingView gifLoadingView = (GifLoadingView) msg.obj;
            switch (msg.what ){
                case ACTION_ADD_LOADING_VIEWS:
                    if(webView != null && gifLoadingView != null) {
                        webView.addView(gifLoadingView);
                    }
                    break;
                case ACTION_HIDE_LOADING_VIEWS:
                    if(gifLoadingView != null) {
                        gifLoadingView.hide();
                    }
                    break;
            }
        }
    };

    /**
     * 记载着所有GIFloading的集合，key = 位置
     */
    private HashMap<String, GifLoadingView> gifLoadingViews;

    /**
     * webView is used by the Handler and loadImag; context starts activities and converts dp
     * sizes.
     */
    public NewsDetailJavaScript(Context context, WebView webView) {
        this.context = context;
        this.webView = webView;
        gifLoadingViews = new HashMap<>();
    }

    /**
     * evaluateJavascript 的回调，不处理返回值
     */
    private ValueCallback<String> mJavaScriptValueCallBack = new ValueCallback<String>() {
        @Override
        public void onReceiveValue(String s) {

        }
    };

    /**
     * 图片查看器
     * @param currentItem 当前图片位置
     */
    @JavascriptInterface
    public void showImageGallery(String currentItem) {
        // The position arrives from the page as a string and is forwarded without parsing.
        Intent i = new Intent(context, NewsImagDetailActivity.class);
        i.putExtra("currentItem", currentItem);
        context.startActivity(i);
    }

    /**
     * js 通过toRelatedNews 点击关联阅读传输过来主题名称
     * typeCode:类型码
     * relatedTopicName:主题名称
     */
    @JavascriptInterface
    public void toRelatedNews(String typeCode, String relatedTopicName) {
        // Always sends isVideo as false, together with the page's type code and topic name.
        Intent i = new Intent(context, RelatedNewsActivity.class);
        i.putExtra("isVideo", false);
        i.putExtra("typeCode", typeCode);
        i.putExtra("topicName", relatedTopicName);
        context.startActivity(i);
    }

    @JavascriptInterface
    public void onLoadImageError(final String position) {
        // Only posts to the Handler, where the lookup runs; an error for a position that never got
        // a placeholder, such as any position on Wi-Fi, does nothing.
        try {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    GifLoadingView gifLoadingView = gifLoadingViews.get(position);
                 if(gifLoadingView!= null){
                     gifLoadingView.showError();
                 }
                }
            });

        }catch (Exception e){
        }
    }



    @JavascriptInterface
    public void onLoadComplete(String widthString, String heightString, String offsetLeftString, String offsetTopString
            , final String gifSrc, String gifminisrc, final String position) {
        // For each position, the first report creates a placeholder only off Wi-Fi and only when
        // gifminisrc is non-empty; a later report for a position that already has one hides it. A
        // size string that fails to parse throws into the empty catch, so no placeholder is made.
        try {

            GifLoadingView gifLoadingView = gifLoadingViews.get(position);

            if(gifLoadingView == null) {
                if (! NetworkUtil.isWifi(context) && !TextUtils.isEmpty(gifminisrc)) {
                    int width  = UIUtil.dip2px(context,Float.parseFloat(widthString)) ;
                    int height = UIUtil.dip2px(context,Float.parseFloat(heightString)) ;

                    // Scales the image to the content width (screen width minus 32dp) while
                    // keeping its aspect ratio. On a 1080px screen at density 3 the content width
                    // is 984px, so a 200x100 image (600x300px) gets a height of 984*300/600 = 492.
                    height = (int) ((( UIUtil.getScreenWidth(context) - UIUtil.dip2px(context,32) )* height * 1.0f )/width);

                    width  = UIUtil.getScreenWidth(context) - UIUtil.dip2px(context,32) ;

                    // The page offsets are converted with the same dp factor, placing the view
                    // over the image inside the WebView's absolute layout.
                    int offsetLeft  = UIUtil.dip2px(context,Float.parseFloat(offsetLeftString)) ;
                    int offsetTop  = UIUtil.dip2px(context,Float.parseFloat(offsetTopString)) ;

                    // Loading or reloading from the placeholder asks the page to replace this
                    // image's src with the full GIF address.
                    gifLoadingView = new GifLoadingView(context, new GifLoadingView.GifLoadingInterface() {
                        @Override
                        public void loadOrReload() {
                        loadImag(position,gifSrc);
                        }
                    });
                    AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(
                            width,height,offsetLeft,offsetTop);
                    gifLoadingView.setLayoutParams(layoutParams);

                    // addView must run on the UI thread, so the view is handed to the Handler
                    // instead of being added here.
                    Message msg = new Message();
                    msg.what = ACTION_ADD_LOADING_VIEWS ;
                    msg.obj = gifLoadingView ;
                    handler.sendMessage(msg);

                    // Stored right away on the calling thread, before the Handler adds the view,
                    // so a second report for the same position already finds it.
                    gifLoadingViews.put(position,gifLoadingView);
                }
            } else {
                Message msg = new Message();
                msg.what = ACTION_HIDE_LOADING_VIEWS ;
                msg.obj = gifLoadingView ;
                handler.sendMessage(msg);
            }
        }catch (Exception e){

        }

    }

    /**
     * 通过getImageInfo（）将网页中所有图片的信息传递给app（之后用户点击图片会跳到图图片查看器）
     * 格式：
     * alt（描述信息）#_#src（图片地址）#_#width（图片宽度）#_#height（图片高度）@_@
     * 之后再用字符串包含的#_#进行分割
     */
    @JavascriptInterface
    public void getImageInfo(String imageData) {
        // Fed by the image-array script, which joins each figure's caption, src, width and height
        // with #_# and ends each entry with @_@.
        parseImageInfoString(imageData);
    }


    /**
     * js 通过getWebContent（）将content.innerText返回native
     */
    @JavascriptInterface
    public void getWebContent(String jcontent) {
        // Ignored unless the page belongs to a NewsDetailH5Activity; the text is the content
        // element's innerText sent by the content script.
        if (context != null && context instanceof NewsDetailH5Activity) {
            NewsDetailH5Activity detailH5Activity = (NewsDetailH5Activity) context;

            detailH5Activity.setNewsDesc(jcontent);
        }
    }

    /**
     * 将网页传来的图片信息的字符串解析
     * 下一步交给图片查看器查看
     */
    private void parseImageInfoString(String imageInfoString) {
        // An empty or null string leaves the previous list untouched; any other string clears it
        // first, so a string without @_@ leaves the list empty.
        if (!TextUtils.isEmpty(imageInfoString)) {
            NewsImagDetailActivity.imags.clear();
            /**
             *  @_@ 是用来分割网页图片信息的字符串的
             */
            if (imageInfoString.contains("@_@")) {
                /**
                 * 格式：
                 * alt（描述信息）#_#src（图片地址）#_#width（图片宽度）#_#height（图片高度）@_@
                 */
                // 将网页图片信息的字符串分割
                String[] images = imageInfoString.split("@_@");
                //遍历
                for (int i = 0; i < images.length; i++) {
                    // String.split drops trailing empty strings, so the final @_@ adds no extra
                    // entry; "a#_#u#_#10#_#20@_@" gives exactly one entry.
                    String oneImage = images[i];
                    /**
                     * #_#
                     * 是用来分割一条图片信息的字符串的
                     */
                    if (oneImage.contains("#_#")) {
                        // An entry with fewer than four parts or a non-integer size throws here;
                        // its stack trace is printed, that entry is skipped, and the remaining
                        // entries still load.
                        try {
                            //将一条图片信息的字符串分割
                            String[] imgInfos = oneImage.split("#_#");
                            //[0:描述信息,1:图片地址,2:图片宽度,3:图片高度]
                            String alt = imgInfos[0];
                            String src = imgInfos[1];
                            int width = Integer.parseInt(imgInfos[2]);
                            int height = Integer.parseInt(imgInfos[3]);
                            //封装图片
                            Image image = new Image();
                            image.setImgname(alt);
                            image.setSrc(src);
                            image.setImgheight(height);
                            image.setImgwidth(width);
                            //添加到bean里
                            NewsImagDetailActivity.imags.add(image);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    private void loadImag(String position , String gifSrc){

        // The position indexes all img tags in the document, matching the jQuery index that the
        // listen script reports. gifSrc is placed inside single quotes as the new src.
        String javaScript = "javascript:(function reloadImag(){document.getElementsByTagName('img')["+position + "].src='"
                + gifSrc + "';" + "})()";

        // evaluateJavascript exists from KitKat on; older versions run the same script as a
        // javascript: URL, and the result is ignored either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.evaluateJavascript(javaScript, mJavaScriptValueCallBack);
        } else {
            webView.loadUrl(javaScript);
        }
    }
}
