/*
 * Shows a queue of onboarding tips as an overlay on top of an activity. Callers first run
 * _initialize, which binds the activity, applies the default settings and builds the overlay
 * views; they then queue tips, and each queued tip copies the current settings. _show takes the
 * head of the queue and paints the overlay background. For view and area tips it draws a rounded
 * highlight whose inside is cleared; it then sizes, positions and aligns a content panel with
 * text, an optional asset picture and Skip/Next buttons for the current orientation, and removes
 * the tip from the queue. Next calls _show again until the queue is empty; Skip, or running out of
 * tips, calls _hide, which empties the queue and raises <event>_OnHide with the number of tips
 * left unshown.
 */
package name.obrotec.dave.tipsdemo;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

public class dotips extends B4AClass.ImplB4AClass implements BA.SubDelegator{

    /**
     * Map from sub name to reflected method. It is static, so it is loaded once for the class and
     * then shared by every instance's BA object.
     */
    private static java.util.HashMap<String, java.lang.reflect.Method> htSubs;
    public Common __c = null;
    public int _position_auto = 0;
public int _position_above = 0;
public int _position_below = 0;
public int _position_left = 0;
public int _position_right = 0;
public int _align_auto = 0;
public int _align_left = 0;
public int _align_center = 0;
public int _align_right = 0;
/**
 * Default style values, assigned in _class_globals. The sizes wrapped in DipToCurrent scale with
 * screen density. _resetsettings copies these defaults into the _internal* fields through the
 * setters.
 */
public int _default_background_color = 0;
public int _default_mask_alpha = 0;
public int _default_highlight_color = 0;
public int _default_highlight_radius = 0;
public int _default_highlight_width = 0;
public int _default_highlight_padding = 0;
public int _default_title_size = 0;
public int _default_desc_size = 0;
public int _default_desc_color = 0;
public String _default_skip_text = "";
public String _default_next_text = "";
public int _default_next_button_color = 0;
public int _default_next_button_text_color = 0;
public String _default_done_text = "";
public int _default_button_text_size = 0;
public int _default_portrait_position = 0;
public int _default_portrait_align = 0;
public int _default_landscape_position = 0;
public int _default_landscape_align = 0;
public int _default_spacer = 0;
/**
 * Orientation codes. _show chooses portrait only when the activity is narrower than it is tall, so
 * a square activity counts as landscape.
 */
public int _orientation_landscape = 0;
public int _orientation_portrait = 0;
/**
 * Target kinds stored in each tip. They decide whether _show draws a highlight and which
 * position/align pair of routines lays out the content.
 */
public int _target_view = 0;
public int _target_rect = 0;
public int _target_general = 0;
public int _target_picture = 0;
/**
 * Picture shape classes returned by _getpictureaspect, which uses a 1.3 side-ratio threshold.
 */
public int _aspect_tall = 0;
public int _aspect_square = 0;
public int _aspect_wide = 0;
/**
 * Pending tips, oldest first. _show reads index 0 and removes it only after that tip is laid out,
 * so while a tip is being set up it still counts in the list size.
 */
public List _tiplist = null;
public int _currentorientation = 0;
/**
 * While true, _setbackgroundcolor also recomputes the mask colour from the new background.
 * _setmaskcolor sets it to false.
 */
public boolean _maskfollowsbackground = false;
/**
 * Current settings. _getremainingproperties copies them into each tip when the tip is added, so
 * changing a setting later leaves tips already in the queue unchanged.
 */
public int _internalbackgroundcolor = 0;
public int _internalmaskcolor = 0;
public int _internalhighlightcolor = 0;
public int _internalhighlightradius = 0;
public int _internalhighlightwidth = 0;
public int _internalhighlightpadding = 0;
public int _internaldescriptioncolor = 0;
public String _internalskiptext = "";
public String _internalnexttext = "";
public int _internalnextbuttoncolor = 0;
public int _internalnextbuttontextcolor = 0;
public String _internaldonetext = "";
public int _internaltitlesize = 0;
public int _internaldescsize = 0;
public int _internalportraitposition = 0;
public int _internalportraitalign = 0;
public int _internallandscapeposition = 0;
public int _internallandscapealign = 0;
public int _internalspacer = 0;
/**
 * Snapshot of everything one tip needs: its target kind and target objects, its texts, and every
 * style value copied at the moment it was added.
 */
public static class _tipsettings{
        public boolean IsInitialized;
public int target;
public ConcreteViewWrapper targetView;
public CanvasWrapper.RectWrapper targetRect;
public ScrollViewWrapper targetSV;
public String title;
public String description;
public int backgroundColor;
public int maskColor;
public int highlightColor;
public int highlightRadius;
public int highlightWidth;
public int highlightPadding;
public int descColor;
public int titleSize;
public int descSize;
public String skipText;
public int nextButtonColor;
public int nextButtonTextColor;
public String nextText;
public String doneText;
public int portraitPosition;
public int portraitAlign;
public int landscapePosition;
public int landscapeAlign;
public int spacer;
public String picName;

/**
 * Gives each field an empty value and fresh, empty wrappers, so the add methods can set or replace
 * the wrapped objects afterwards.
 */
public void Initialize() {
            IsInitialized = true;
            target = 0;
            targetView = new ConcreteViewWrapper();
            targetRect = new CanvasWrapper.RectWrapper();
            targetSV = new ScrollViewWrapper();
            title = "";
            description = "";
            backgroundColor = 0;
            maskColor = 0;
            highlightColor = 0;
            highlightRadius = 0;
            highlightWidth = 0;
            highlightPadding = 0;
            descColor = 0;
            titleSize = 0;
            descSize = 0;
            skipText = "";
            nextButtonColor = 0;
            nextButtonTextColor = 0;
            nextText = "";
            doneText = "";
            portraitPosition = 0;
            portraitAlign = 0;
            landscapePosition = 0;
            landscapeAlign = 0;
            spacer = 0;
            picName = "";
        }
        @Override
		 public String toString() {
            return BA.TypeToString(this, false);
        }}
/**
 * Tip currently on screen. _show replaces it with the queue head, and every layout, alignment and
 * drawing routine reads its values from here.
 */
public _tipsettings _tip = null;
/**
 * Object and event prefix used by _hide to raise <event>_OnHide, and only when that sub exists on
 * the object.
 */
public Object _callbackobject = null;
public String _eventname = "";
/**
 * Multiplier for title and description text sizes, computed in _initialize from the device's
 * approximate screen size.
 */
public float _fontscale = 0f;
/**
 * Picture for a picture tip. _show loads it from the assets, and the layout code replaces it with
 * a scaled copy that fits the space left.
 */
public CanvasWrapper.BitmapWrapper _tipbitmap = null;
/**
 * Number of tips at the start of a run. _show sets it only while it is 0; _clear and _resume set
 * it back to 0.
 */
public int _startingtotal = 0;
/**
 * Full-screen overlay. The background and the highlight are painted straight onto its canvas, and
 * it fades in and out over 500 ms.
 */
public anywheresoftware.b4a.objects.PanelWrapper _tipspanel = null;
/**
 * Holds the texts, the picture and the buttons. It is filled with the tip's mask colour and moved
 * around the overlay by the position routines.
 */
public anywheresoftware.b4a.objects.PanelWrapper _tipscontentpanel = null;
public anywheresoftware.b4a.objects.LabelWrapper _tipstitlelabel = null;
public anywheresoftware.b4a.objects.LabelWrapper _tipsdesclabel = null;
public anywheresoftware.b4a.objects.ButtonWrapper _tipsnextbutton = null;
public anywheresoftware.b4a.objects.ButtonWrapper _tipsskipbutton = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _tipspicture = null;
public anywheresoftware.b4a.objects.ActivityWrapper _tipactivity = null;
/**
 * Creates this instance's BA the first time only, and loads the shared sub map once per class. It
 * then runs _class_globals, calling it directly by reflection in shell mode and through
 * raiseEvent2 otherwise, so every field has a value before _initialize goes on.
 */
private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "name.obrotec.dave.tipsdemo.dotips");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        if (BA.isShellModeRuntimeCheck(ba))
            this.getClass().getMethod("_class_globals", dotips.class).invoke(this, new Object[] {null});
        else
            ba.raiseEvent2(null, true, "class_globals", false);
    }
/**
 * Builds the overlay view tree once. The event names given to Initialize route clicks to the
 * matching *_click subs. The sizes set here are starting values that the per-tip layout routines
 * overwrite.
 */
public String  _addcontrols() throws Exception{
_tipspanel.Initialize(ba,"tipsPanel");
// The overlay covers the whole activity and starts hidden, so nothing shows until _show fades it
// in.
_tipactivity.AddView((android.view.View)(_tipspanel.getObject()),(int) (0),(int) (0),_tipactivity.getWidth(),_tipactivity.getHeight());
_tipspanel.setVisible(__c.False);
_tipscontentpanel.Initialize(ba,"tipsContentPanel");
_tipspanel.AddView((android.view.View)(_tipscontentpanel.getObject()),(int) (0),(int) (0),_tipspanel.getWidth(),_tipspanel.getHeight());
_tipscontentpanel.setColor(__c.Colors.Transparent);
_tipstitlelabel.Initialize(ba,"tipsTitleLabel");
// The default spacer is used because no tip has been chosen yet; later layout uses the spacer
// stored in each tip.
_tipscontentpanel.AddView((android.view.View)(_tipstitlelabel.getObject()),_default_spacer,_default_spacer,(int) (_tipscontentpanel.getWidth()-_default_spacer*2),__c.DipToCurrent((int) (50)));
_tipstitlelabel.setTypeface(__c.Typeface.DEFAULT_BOLD);
_tipspicture.Initialize(ba,"tipsPicture");
// The picture's starting height leaves room below it for an 80 dip description plus two spacers.
_tipscontentpanel.AddView((android.view.View)(_tipspicture.getObject()),_default_spacer,_default_spacer,(int) (_tipscontentpanel.getWidth()-_default_spacer*2),(int) (_tipscontentpanel.getHeight()-(__c.DipToCurrent((int) (80))+_default_spacer*2)));
_tipsdesclabel.Initialize(ba,"tipsDescLabel");
_tipscontentpanel.AddView((android.view.View)(_tipsdesclabel.getObject()),_default_spacer,(int) (_tipstitlelabel.getTop()+_tipstitlelabel.getHeight()),_tipstitlelabel.getWidth(),__c.DipToCurrent((int) (80)));
_tipsdesclabel.setTypeface(__c.Typeface.DEFAULT);
_tipsskipbutton.Initialize(ba,"tipsSkipButton");
// Skip sits one spacer below the description, and Next sits to its right, one spacer past Skip's
// right edge. Both are 120 by 50 dip.
_tipscontentpanel.AddView((android.view.View)(_tipsskipbutton.getObject()),_default_spacer,(int) (_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+_default_spacer),__c.DipToCurrent((int) (120)),__c.DipToCurrent((int) (50)));
_tipsnextbutton.Initialize(ba,"tipsNextButton");
_tipscontentpanel.AddView((android.view.View)(_tipsnextbutton.getObject()),(int) (_tipsskipbutton.getLeft()+_tipsskipbutton.getWidth()+_default_spacer),_tipsskipbutton.getTop(),__c.DipToCurrent((int) (120)),__c.DipToCurrent((int) (50)));
// On first initialisation _tip is the empty record from _class_globals, whose target 0 matches no
// target code. The content panel is therefore shortened to end one spacer below the buttons,
// whereas a picture tip would keep the full height.
if (_tip.target!=_target_picture) { 
_tipscontentpanel.setHeight((int) (_tipsskipbutton.getTop()+_tipsskipbutton.getHeight()+_default_spacer));};
return "";
}
/**
 * Queues a text-only tip with no highlight. It leaves the view, rect and ScrollView wrappers
 * empty, so _show skips the highlight and _ensurerectisonscreen is not reached.
 */
public String  _addgeneraltip(String _title,String _description) throws Exception{
_tipsettings _temptip = null;
_temptip = new _tipsettings();
_temptip.Initialize();
_temptip.target = _target_general;
_temptip.targetView.setObject((android.view.View)(__c.Null));
_temptip.targetRect.setObject((android.graphics.Rect)(__c.Null));
_temptip.targetSV.setObject((android.widget.ScrollView)(__c.Null));
_temptip.picName = "";
_getremainingproperties(_temptip,_title,_description,"");
_tiplist.Add((Object)(_temptip));
return "";
}
/**
 * Queues a picture tip. The picture name is a file in the assets folder, loaded when the tip is
 * shown. The title is passed as empty because the picture layout hides the title label.
 */
public String  _addpicturetip(String _picname,String _description) throws Exception{
_tipsettings _temptip = null;
_temptip = new _tipsettings();
_temptip.Initialize();
_temptip.target = _target_picture;
_temptip.targetView.setObject((android.view.View)(__c.Null));
_temptip.targetRect.setObject((android.graphics.Rect)(__c.Null));
_temptip.targetSV.setObject((android.widget.ScrollView)(__c.Null));
_temptip.picName = _picname;
_getremainingproperties(_temptip,"",_description,_picname);
_tiplist.Add((Object)(_temptip));
return "";
}
/**
 * Queues a tip that highlights a rectangle. The caller's wrappers are stored as they are, not
 * copied, so the top and bottom changes _ensurerectisonscreen makes at show time act on the
 * caller's rectangle. With a ScrollView the rectangle is taken in its scrolled-content
 * coordinates.
 */
public String  _addtipforarea(anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _trect,anywheresoftware.b4a.objects.ScrollViewWrapper _tsv,String _title,String _description) throws Exception{
_tipsettings _temptip = null;
_temptip = new _tipsettings();
_temptip.Initialize();
_temptip.target = _target_rect;
_temptip.targetView.setObject((android.view.View)(__c.Null));
_temptip.targetRect = _trect;
_temptip.targetSV = _tsv;
_temptip.picName = "";
_getremainingproperties(_temptip,_title,_description,"");
_tiplist.Add((Object)(_temptip));
return "";
}
/**
 * Queues a tip for a view. The highlight rectangle is worked out only when the tip is shown, so
 * layout changes made after the tip is added are picked up, and a view that is hidden at that
 * moment causes the tip to be skipped.
 */
public String  _addtipforview(anywheresoftware.b4a.objects.ConcreteViewWrapper _target,String _title,String _description) throws Exception{
_tipsettings _temptip = null;
_temptip = new _tipsettings();
_temptip.Initialize();
_temptip.target = _target_view;
_temptip.targetView = _target;
_temptip.targetRect.setObject((android.graphics.Rect)(__c.Null));
_temptip.targetSV.setObject((android.widget.ScrollView)(__c.Null));
_temptip.picName = "";
_getremainingproperties(_temptip,_title,_description,"");
_tiplist.Add((Object)(_temptip));
return "";
}
/**
 * Aligns the centred text-only layout. It takes the align value for the current orientation, where
 * auto means center, then sets the gravity of both labels and moves the buttons along the
 * description label's width.
 */
public String  _aligncontrolsforgeneral() throws Exception{
int _thisalign = 0;
if ((_currentorientation==_orientation_portrait)) { 
_thisalign = _tip.portraitAlign;
 }else {
_thisalign = _tip.landscapeAlign;
 };
if ((_thisalign==_align_auto)) { 
_thisalign = _align_center;};
switch (BA.switchObjectToInt(_thisalign,_align_left,_align_center,_align_right)) {
case 0: {
_tipstitlelabel.setGravity(__c.Bit.Or(__c.Gravity.LEFT,__c.Gravity.CENTER_VERTICAL));
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.LEFT,__c.Gravity.CENTER_VERTICAL));
// Skip is hidden on the last tip, so in that case Next alone takes Skip's place at the left edge.
if (_tipsskipbutton.getVisible()) { 
_tipsskipbutton.setLeft(_tipsdesclabel.getLeft());
_tipsnextbutton.setLeft((int) (_tipsskipbutton.getLeft()+_tipsskipbutton.getWidth()+_tip.spacer));
 }else {
_tipsnextbutton.setLeft(_tipsdesclabel.getLeft());
 };
 break; }
case 1: {
_tipstitlelabel.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
if (_tipsskipbutton.getVisible()) { 
// Example: description left 10, width 300, button width 120, spacer 10. Skip left is 10+150-130=30
// and Next left is 30+120+20=170, so the pair straddles x=160 with a 20 px gap.
_tipsskipbutton.setLeft((int) (_tipsdesclabel.getLeft()+_tipsdesclabel.getWidth()/(double)2-(_tipsskipbutton.getWidth()+_tip.spacer)));
_tipsnextbutton.setLeft((int) (_tipsskipbutton.getLeft()+_tipsskipbutton.getWidth()+_tip.spacer*2));
 }else {
_tipsnextbutton.setLeft((int) (_tipsdesclabel.getLeft()+_tipsdesclabel.getWidth()/(double)2-_tipsnextbutton.getWidth()/(double)2));
 };
 break; }
case 2: {
_tipstitlelabel.setGravity(__c.Bit.Or(__c.Gravity.RIGHT,__c.Gravity.CENTER_VERTICAL));
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.RIGHT,__c.Gravity.CENTER_VERTICAL));
// Next ends flush with the description's right edge, and Skip sits two spacers to its left. Skip
// is moved even when hidden, which has no visible effect.
_tipsnextbutton.setLeft((int) (_tipsdesclabel.getLeft()+_tipsdesclabel.getWidth()-_tipsnextbutton.getWidth()));
_tipsskipbutton.setLeft((int) (_tipsnextbutton.getLeft()-_tip.spacer*2-_tipsskipbutton.getWidth()));
 break; }
}
;
return "";
}
/**
 * Aligns the content for view and area tips. When the setting is auto, center is used for general
 * or picture targets; otherwise the alignment is chosen from which half of the overlay holds the
 * centre of the highlighted area.
 */
public String  _aligncontrolsforother() throws Exception{
int _thisalign = 0;
if ((_currentorientation==_orientation_portrait)) { 
_thisalign = _tip.portraitAlign;
 }else {
_thisalign = _tip.landscapeAlign;
 };
// automatic alignment puts the text on the side away from the highlighted area
if ((_thisalign==_align_auto)) { 
if (_tip.target==_target_general || _tip.target==_target_picture) { 
_thisalign = _align_center;
 }else if(_tip.targetRect.getCenterX()<_tipspanel.getWidth()/(double)2) { 
_thisalign = _align_right;
 }else {
_thisalign = _align_left;
 };
 };
switch (BA.switchObjectToInt(_thisalign,_align_left,_align_center,_align_right)) {
case 0: {
_tipstitlelabel.setGravity(__c.Bit.Or(__c.Gravity.LEFT,__c.Gravity.CENTER_VERTICAL));
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.LEFT,__c.Gravity.CENTER_VERTICAL));
// Skip moves to the title's left edge even when hidden; Next follows it one spacer to the right
// only when Skip is visible.
_tipsskipbutton.setLeft(_tipstitlelabel.getLeft());
if (_tipsskipbutton.getVisible()) { 
_tipsnextbutton.setLeft((int) (_tipsskipbutton.getLeft()+_tipsskipbutton.getWidth()+_tip.spacer));
 }else {
_tipsnextbutton.setLeft(_tipstitlelabel.getLeft());
 };
 break; }
case 1: {
_tipstitlelabel.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
if (_tipsskipbutton.getVisible()) { 
// Here centring uses the content panel's width rather than the description's. Example: width 400,
// button width 120, spacer 10 gives Skip left 70 and Next left 210, a 20 px gap around x=200.
_tipsskipbutton.setLeft((int) (_tipscontentpanel.getWidth()/(double)2-(_tipsskipbutton.getWidth()+_tip.spacer)));
_tipsnextbutton.setLeft((int) (_tipscontentpanel.getWidth()/(double)2+_tip.spacer));
 }else {
_tipsnextbutton.setLeft((int) (_tipscontentpanel.getWidth()/(double)2-_tipsnextbutton.getWidth()/(double)2));
 };
 break; }
case 2: {
_tipstitlelabel.setGravity(__c.Bit.Or(__c.Gravity.RIGHT,__c.Gravity.CENTER_VERTICAL));
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.RIGHT,__c.Gravity.CENTER_VERTICAL));
// Next ends one spacer from the panel's right edge, and Skip sits one spacer to its left, a
// smaller gap than the general and picture routines use.
_tipsnextbutton.setLeft((int) (_tipscontentpanel.getWidth()-_tip.spacer-_tipsnextbutton.getWidth()));
_tipsskipbutton.setLeft((int) (_tipsnextbutton.getLeft()-_tip.spacer-_tipsskipbutton.getWidth()));
 break; }
}
;
return "";
}
/**
 * Aligns a picture tip. It relies on _tipbitmap already being scaled by
 * _positioncontrolsforpicture, because the picture position it works out again depends on the
 * bitmap's shape. When the setting is auto, the alignment follows the picture: above or below
 * gives center, left gives left, right gives right.
 */
public String  _aligncontrolsforpicture() throws Exception{
int _pictureposition = 0;
int _thisalign = 0;
_pictureposition = 0;
_pictureposition = _getpositionforpicture(_getpictureaspect(_tipbitmap));
_thisalign = 0;
if ((_currentorientation==_orientation_portrait)) { 
_thisalign = _tip.portraitAlign;
 }else {
_thisalign = _tip.landscapeAlign;
 };
if ((_thisalign==_align_auto)) { 
switch (BA.switchObjectToInt(_pictureposition,_position_above,_position_below,_position_left,_position_right)) {
case 0: 
case 1: {
_thisalign = _align_center;
 break; }
case 2: {
_thisalign = _align_left;
 break; }
case 3: {
_thisalign = _align_right;
 break; }
}
;
 };
switch (BA.switchObjectToInt(_thisalign,_align_left,_align_center,_align_right)) {
case 0: {
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.LEFT,__c.Gravity.CENTER_VERTICAL));
if (_tipsskipbutton.getVisible()) { 
_tipsskipbutton.setLeft(_tipsdesclabel.getLeft());
_tipsnextbutton.setLeft((int) (_tipsskipbutton.getLeft()+_tipsskipbutton.getWidth()+_tip.spacer));
 }else {
_tipsnextbutton.setLeft(_tipsdesclabel.getLeft());
 };
// Only a picture stacked above or below the text is moved sideways; side-by-side layouts have
// already fixed the picture's left edge.
if (_pictureposition==_position_above || _pictureposition==_position_below) { 
_tipspicture.setLeft(_tip.spacer);
 };
 break; }
case 1: {
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.CENTER_HORIZONTAL,__c.Gravity.CENTER_VERTICAL));
if (_tipsskipbutton.getVisible()) { 
_tipsskipbutton.setLeft((int) (_tipsdesclabel.getLeft()+_tipsdesclabel.getWidth()/(double)2-(_tipsskipbutton.getWidth()+_tip.spacer)));
_tipsnextbutton.setLeft((int) (_tipsskipbutton.getLeft()+_tipsskipbutton.getWidth()+_tip.spacer*2));
 }else {
_tipsnextbutton.setLeft((int) (_tipsdesclabel.getLeft()+_tipsdesclabel.getWidth()/(double)2-_tipsnextbutton.getWidth()/(double)2));
 };
 break; }
case 2: {
_tipsdesclabel.setGravity(__c.Bit.Or(__c.Gravity.RIGHT,__c.Gravity.CENTER_VERTICAL));
_tipsnextbutton.setLeft((int) (_tipsdesclabel.getLeft()+_tipsdesclabel.getWidth()-_tipsnextbutton.getWidth()));
_tipsskipbutton.setLeft((int) (_tipsnextbutton.getLeft()-_tip.spacer*2-_tipsskipbutton.getWidth()));
if (_pictureposition==_position_above || _pictureposition==_position_below) { 
// Puts the stacked picture against the right edge, inset by one spacer.
_tipspicture.setLeft((int) (_tipscontentpanel.getWidth()-_tip.spacer-_tipspicture.getWidth()));
 };
 break; }
}
;
return "";
}
/**
 * Gives every field its starting value, creates the view and bitmap wrappers, and creates the tip
 * list object. The order matters: the default and internal values reuse codes and defaults
 * assigned on earlier lines.
 */
public String  _class_globals() throws Exception{
_position_auto = (int) (0);
_position_above = (int) (1);
_position_below = (int) (2);
_position_left = (int) (3);
_position_right = (int) (4);
_align_auto = (int) (0);
_align_left = (int) (1);
_align_center = (int) (2);
_align_right = (int) (3);
// Default overlay colour is black with alpha 170.
_default_background_color = __c.Colors.ARGB((int) (170),(int) (0),(int) (0),(int) (0));
_default_mask_alpha = (int) (100);
_default_highlight_color = __c.Colors.Green;
_default_highlight_radius = __c.DipToCurrent((int) (40));
_default_highlight_width = __c.DipToCurrent((int) (10));
_default_highlight_padding = __c.DipToCurrent((int) (20));
_default_title_size = (int) (30);
_default_desc_size = (int) (20);
_default_desc_color = __c.Colors.White;
_default_skip_text = "Skip All";
_default_next_text = "Next";
_default_next_button_color = __c.Colors.Gray;
_default_next_button_text_color = __c.Colors.White;
_default_done_text = "Done";
_default_button_text_size = (int) (20);
// These lines read _position_auto and _align_auto, so they must stay below the lines that assign
// those codes.
_default_portrait_position = _position_auto;
_default_portrait_align = _align_auto;
_default_landscape_position = _position_auto;
_default_landscape_align = _align_auto;
_default_spacer = __c.DipToCurrent((int) (10));
_orientation_landscape = (int) (0);
_orientation_portrait = (int) (1);
_target_view = (int) (1);
_target_rect = (int) (2);
_target_general = (int) (3);
_target_picture = (int) (4);
_aspect_tall = (int) (1);
_aspect_square = (int) (2);
_aspect_wide = (int) (3);
_tiplist = new List();
_currentorientation = 0;
_maskfollowsbackground = __c.True;
_internalbackgroundcolor = _default_background_color;
// The mask starts at 0; _resetsettings, called from _initialize, derives the real mask from the
// background.
_internalmaskcolor = (int) (0);
_internalhighlightcolor = _default_highlight_color;
_internalhighlightradius = _default_highlight_radius;
_internalhighlightwidth = _default_highlight_width;
_internalhighlightpadding = _default_highlight_padding;
_internaldescriptioncolor = _default_desc_color;
_internalskiptext = _default_skip_text;
_internalnexttext = _default_next_text;
_internalnextbuttoncolor = _default_next_button_color;
_internalnextbuttontextcolor = _default_next_button_text_color;
_internaldonetext = _default_done_text;
_internaltitlesize = _default_title_size;
_internaldescsize = _default_desc_size;
_internalportraitposition = _default_portrait_position;
_internalportraitalign = _default_portrait_align;
_internallandscapeposition = _default_landscape_position;
_internallandscapealign = _default_landscape_align;
_internalspacer = _default_spacer;
_tip = new _tipsettings();
_callbackobject = new Object();
_eventname = "";
_fontscale = (float) (0);
_tipbitmap = new CanvasWrapper.BitmapWrapper();
_startingtotal = (int) (0);
_tipspanel = new anywheresoftware.b4a.objects.PanelWrapper();
_tipscontentpanel = new anywheresoftware.b4a.objects.PanelWrapper();
_tipstitlelabel = new anywheresoftware.b4a.objects.LabelWrapper();
_tipsdesclabel = new anywheresoftware.b4a.objects.LabelWrapper();
_tipsnextbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_tipsskipbutton = new anywheresoftware.b4a.objects.ButtonWrapper();
_tipspicture = new anywheresoftware.b4a.objects.ImageViewWrapper();
_tipactivity = new anywheresoftware.b4a.objects.ActivityWrapper();
return "";
}
/**
 * Empties the queue, ends the current run's count and drops the picture bitmaps. It does not hide
 * the overlay; _hide does that after calling it.
 */
public String  _clear() throws Exception{
_tiplist.Clear();
_startingtotal = (int) (0);
_tipspicture.setBitmap((android.graphics.Bitmap)(__c.Null));
_tipbitmap.setObject((android.graphics.Bitmap)(__c.Null));
return "";
}
/**
 * Keeps the RGB of a colour and replaces its alpha. Example: black with alpha 170 and alpha 100
 * gives ARGB(100,0,0,0), the default mask.
 */
public int  _combinecolorandalpha(int _thiscolor,int _alpha) throws Exception{
int[] _c2 = null;
_c2 = _getargb(_thiscolor);
if (true) return __c.Colors.ARGB(_alpha,_c2[(int) (1)],_c2[(int) (2)],_c2[(int) (3)]);
return 0;
}
/**
 * Turns the passed wrapper into a 100 by 100 dip mutable bitmap filled green and returns that same
 * wrapper. It is used when a picture file is missing or fails to load.
 */
public CanvasWrapper.BitmapWrapper  _createplaceholder(CanvasWrapper.BitmapWrapper _b) throws Exception{
CanvasWrapper _c = null;
_b.InitializeMutable(__c.DipToCurrent((int) (100)),__c.DipToCurrent((int) (100)));
_c = new CanvasWrapper();
_c.Initialize2((android.graphics.Bitmap)(_b.getObject()));
_c.DrawColor(__c.Colors.Green);
if (true) return _b;
return null;
}
/**
 * Calls the static Android Bitmap.createScaledBitmap through JavaObject and wraps the new bitmap.
 * The filter flag asks for smoothed scaling; the source bitmap is left unchanged.
 */
public CanvasWrapper.BitmapWrapper  _createscaledbitmap(CanvasWrapper.BitmapWrapper _source,int _width,int _height,boolean _filter) throws Exception{
anywheresoftware.b4j.object.JavaObject _jo = null;
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.InitializeStatic("android.graphics.Bitmap");
if (true) return (anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper(), (android.graphics.Bitmap)(_jo.RunMethod("createScaledBitmap",new Object[]{_source.getObject(),(Object)(_width),(Object)(_height),(Object)(_filter)}))));
return null;
}
/**
 * Draws a rounded rectangle on the Android Canvas held in the CanvasWrapper's canvas field. It
 * uses two fresh Paints: first the fill, then the outline on top of the edge. Either colour set to
 * transparent clears pixels instead of drawing them, which is how _highlightrect opens a hole in
 * the overlay.
 */
public String  _drawroundrect(anywheresoftware.b4a.objects.drawable.CanvasWrapper _c,anywheresoftware.b4a.objects.drawable.CanvasWrapper.RectWrapper _r,float _roundedradius,int _strokescolor,int _fillscolor,float _strokewidth) throws Exception{
float _l = 0f;
float _t = 0f;
float _ri = 0f;
float _b = 0f;
anywheresoftware.b4j.object.JavaObject _rect = null;
anywheresoftware.b4j.object.JavaObject _stylejo = null;
anywheresoftware.b4j.object.JavaObject _pfill = null;
anywheresoftware.b4j.object.JavaObject _c1 = null;
anywheresoftware.b4j.object.JavaObject _pstroke = null;
anywheresoftware.b4j.object.JavaObject _c11 = null;
// RectF needs float coordinates, so the integer rectangle's edges are converted first.
_l = (float) (_r.getLeft());
_t = (float) (_r.getTop());
_ri = (float) (_r.getRight());
_b = (float) (_r.getBottom());
_rect = new anywheresoftware.b4j.object.JavaObject();
_rect.InitializeNewInstance("android.graphics.RectF",new Object[]{(Object)(_l),(Object)(_t),(Object)(_ri),(Object)(_b)});
_stylejo = new anywheresoftware.b4j.object.JavaObject();
_stylejo.InitializeStatic("android.graphics.Paint.Style");
_pfill = new anywheresoftware.b4j.object.JavaObject();
_pfill.InitializeNewInstance("android.graphics.Paint",(Object[])(__c.Null));
// The fill paint uses FILL_AND_STROKE with a 1 px stroke, so it covers the rectangle up to and
// including its edge.
_pfill.RunMethod("setStrokeWidth",new Object[]{(Object)(1f)});
_pfill.RunMethod("setColor",new Object[]{(Object)(_fillscolor)});
_pfill.RunMethod("setStyle",new Object[]{_stylejo.GetField("FILL_AND_STROKE")});
_pfill.RunMethod("setAntiAlias",new Object[]{(Object)(__c.True)});
// a transparent colour clears the pixels instead of painting over them
if (_fillscolor==__c.Colors.Transparent) { 
_c1 = new anywheresoftware.b4j.object.JavaObject();
_c1.InitializeNewInstance("android.graphics.PorterDuffXfermode",new Object[]{(Object)("CLEAR")});
_pfill.RunMethod("setXfermode",new Object[]{_c1.getObject()});
 };
_c1 = new anywheresoftware.b4j.object.JavaObject();
_c1.setObject((Object)(_c));
_c1.setObject(_c1.GetField("canvas"));
_c1.RunMethod("drawRoundRect",new Object[]{_rect.getObject(),(Object)(_roundedradius),(Object)(_roundedradius),_pfill.getObject()});
// The outline is drawn second so that it stays visible over the fill. Its width is set separately
// from the fill's 1 px.
_pstroke = new anywheresoftware.b4j.object.JavaObject();
_pstroke.InitializeNewInstance("android.graphics.Paint",(Object[])(__c.Null));
_pstroke.RunMethod("setStrokeWidth",new Object[]{(Object)(_strokewidth)});
_pstroke.RunMethod("setColor",new Object[]{(Object)(_strokescolor)});
_pstroke.RunMethod("setStyle",new Object[]{_stylejo.GetField("STROKE")});
_pstroke.RunMethod("setAntiAlias",new Object[]{(Object)(__c.True)});
// Same rule as for the fill: a transparent outline clears pixels along the rounded edge.
if (_strokescolor==__c.Colors.Transparent) { 
_c11 = new anywheresoftware.b4j.object.JavaObject();
_c11.InitializeNewInstance("android.graphics.PorterDuffXfermode",new Object[]{(Object)("CLEAR")});
_pstroke.RunMethod("setXfermode",new Object[]{_c11.getObject()});
 };
_c1 = new anywheresoftware.b4j.object.JavaObject();
_c1.setObject((Object)(_c));
_c1.setObject(_c1.GetField("canvas"));
_c1.RunMethod("drawRoundRect",new Object[]{_rect.getObject(),(Object)(_roundedradius),(Object)(_roundedradius),_pstroke.getObject()});
return "";
}
/**
 * When the tip has a ScrollView, turns targetRect from scrolled-content coordinates into
 * coordinates on screen, scrolling first if the rectangle is not fully visible; without one, the
 * rectangle is left as it is. It changes targetRect in place, so it must run once for each display
 * and before _highlightrect.
 */
public String  _ensurerectisonscreen() throws Exception{
int _thistop = 0;
int _newtop = 0;
int _viewingheight = 0;
if (_tip.targetSV.IsInitialized() && _tip.targetSV!= null) { 
if (_rectiswithinscreenbounds()) { 
// The area is already visible, so subtracting the scroll offset is enough. Example: scroll 500 and
// rect 600..700 becomes 100..200.
_tip.targetRect.setTop(_tip.targetRect.getTop()-_tip.targetSV.getScrollPosition());
_tip.targetRect.setBottom(_tip.targetRect.getBottom()-_tip.targetSV.getScrollPosition());
 }else {
// scroll so the area sits a little below the top of the ScrollView
_thistop = (int) (_tip.targetRect.getTop()-__c.Min(_tip.targetRect.getTop(),__c.DipToCurrent((int) (30))));
_tip.targetSV.ScrollToNow(_thistop);
// The scroll position is read back because the ScrollView may stop short of the requested offset
// near the end of its content. Example at 30 dip = 90 px: top 900 asks for 810; if the view stops
// at 700, newtop is 110 and the rect becomes 200..300 for a 100 px height.
_newtop = (int) (_thistop-_tip.targetSV.getScrollPosition());
// The height is saved before the top is overwritten, so the bottom can be rebuilt from the new
// top.
_viewingheight = (int) (_tip.targetRect.getBottom()-_tip.targetRect.getTop());
_tip.targetRect.setTop((int) (_newtop+__c.Min(_tip.targetRect.getTop(),__c.DipToCurrent((int) (30)))));
_tip.targetRect.setBottom((int) (_tip.targetRect.getTop()+_viewingheight));
 };
 };
return "";
}
/**
 * Returns the closest ScrollView above the tip's target view, or a wrapper holding null when the
 * walk reaches the activity first. The target view must sit inside the activity's view tree for
 * the walk to end.
 */
public anywheresoftware.b4a.objects.ScrollViewWrapper  _findsvancestor() throws Exception{
anywheresoftware.b4a.objects.ConcreteViewWrapper _parent = null;
anywheresoftware.b4a.objects.ScrollViewWrapper _sv = null;
_parent = new anywheresoftware.b4a.objects.ConcreteViewWrapper();
_parent.setObject((android.view.View)(_tip.targetView.getParent()));
// walk up the view tree until a ScrollView or the activity is reached
while (((_parent.getObjectOrNull() instanceof android.widget.ScrollView)==__c.False) && (_parent.equals((android.view.View)(_tipactivity.getObject())) == false)) {
_parent.setObject((android.view.View)(_parent.getParent()));
 }
;
_sv = new anywheresoftware.b4a.objects.ScrollViewWrapper();
if (_parent.getObjectOrNull() instanceof android.widget.ScrollView) { 
_sv = (anywheresoftware.b4a.objects.ScrollViewWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ScrollViewWrapper(), (android.widget.ScrollView)(_parent.getObject())));}
else {
_sv.setObject((android.widget.ScrollView)(__c.Null));};
if (true) return _sv;
return null;
}
/**
 * Splits a colour into [A, R, G, B], each 0..255. Example: 0x80FF4020 gives [128, 255, 64, 32];
 * the unsigned shift keeps alpha 128 positive instead of negative.
 */
public int[]  _getargb(int _c) throws Exception{
int[] _ret = null;
_ret = new int[(int) (4)];
;
_ret[(int) (0)] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_c,(int) (0xff000000)),(int) (24));
_ret[(int) (1)] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_c,(int) (0xff0000)),(int) (16));
_ret[(int) (2)] = __c.Bit.UnsignedShiftRight(__c.Bit.And(_c,(int) (0xff00)),(int) (8));
_ret[(int) (3)] = __c.Bit.And(_c,(int) (0xff));
if (true) return _ret;
return null;
}
/**
 * Getters from here on return the settings that will be copied into the next added tip, not the
 * values of the tip on screen.
 */
public int  _getbackgroundcolor() throws Exception{
if (true) return _internalbackgroundcolor;
return 0;
}
/**
 * Loads a bitmap, or falls back to the green placeholder when the file is missing or loading
 * throws. On failure the exception is stored with setLastException, so it remains readable as
 * LastException.
 */
public CanvasWrapper.BitmapWrapper  _getbitmapfromfile(String _fdir,String _fname) throws Exception{
CanvasWrapper.BitmapWrapper _retbit = null;
_retbit = new CanvasWrapper.BitmapWrapper();
if (__c.File.Exists(_fdir,_fname)) { 
try {
_retbit = __c.LoadBitmap(_fdir,_fname);
 } 
       catch (Exception e) {
			ba.setLastException(e);
_retbit = _createplaceholder(_retbit);
 };
 }else {
_retbit = _createplaceholder(_retbit);
 };
if (true) return _retbit;
return null;
}
/**
 * Adds up left and top offsets through the parent views until the activity. Example: a view at
 * 10,20 inside a panel at 100,200 on the activity gives 110,220. Stopping at a ScrollView child
 * gives coordinates inside the scrolled content, which _ensurerectisonscreen then shifts by the
 * scroll position.
 */
public int[]  _getcumulativeposition(anywheresoftware.b4a.objects.ConcreteViewWrapper _cv) throws Exception{
int[] _ret = null;
int[] _parentpos = null;
_ret = new int[(int) (2)];
;
// a view directly inside a ScrollView is reported at 0,0
if ((_cv.getParent() instanceof android.widget.ScrollView)) { 
}else if(_cv.getParent().equals((_tipactivity.getObject()))) { 
_ret = new int[]{_cv.getLeft(),_cv.getTop()};
 }else {
_parentpos = _getcumulativeposition((anywheresoftware.b4a.objects.ConcreteViewWrapper) anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.ConcreteViewWrapper(), (android.view.View)(_cv.getParent())));
_ret = new int[]{(int) (_cv.getLeft()+_parentpos[(int) (0)]),_cv.getTop()+_parentpos[(int) (1)]};
 };
if (true) return _ret;
return null;
}
public int  _getdescriptioncolor() throws Exception{
if (true) return _internaldescriptioncolor;
return 0;
}
public int  _getdescriptionsize() throws Exception{
if (true) return _internaldescsize;
return 0;
}
public String  _getdonetext() throws Exception{
if (true) return _internaldonetext;
return "";
}
public int  _gethighlightcolor() throws Exception{
if (true) return _internalhighlightcolor;
return 0;
}
public int  _gethighlightpadding() throws Exception{
if (true) return _internalhighlightpadding;
return 0;
}
public int  _gethighlightradius() throws Exception{
if (true) return _internalhighlightradius;
return 0;
}
public int  _gethighlightwidth() throws Exception{
if (true) return _internalhighlightwidth;
return 0;
}
/**
 * Zero-based index of the tip on screen. _show has already removed it from the queue, so with 5
 * tips, while the first is showing, the result is 5-4-1=0.
 */
public int  _getindexofcurrenttip() throws Exception{
if (true) return (int) (_startingtotal-_tiplist.getSize()-1);
return 0;
}
public int  _getlandscapealign() throws Exception{
if (true) return _internallandscapealign;
return 0;
}
public int  _getlandscapeposition() throws Exception{
if (true) return _internallandscapeposition;
return 0;
}
public int  _getmaskcolor() throws Exception{
if (true) return _internalmaskcolor;
return 0;
}
public int  _getnextbuttoncolor() throws Exception{
if (true) return _internalnextbuttoncolor;
return 0;
}
public int  _getnextbuttontextcolor() throws Exception{
if (true) return _internalnextbuttontextcolor;
return 0;
}
public String  _getnexttext() throws Exception{
if (true) return _internalnexttext;
return "";
}
/**
 * Sorts a bitmap by side ratio with a 1.3 threshold. Example: 300x500 gives 1.67, tall; 640x480
 * gives 1.33, wide; 400x400 is square.
 */
public int  _getpictureaspect(CanvasWrapper.BitmapWrapper _b) throws Exception{
if ((double)(_b.getHeight()/(double)_b.getWidth())>1.3) { 
if (true) return _aspect_tall;
 }else if((double)(_b.getWidth()/(double)_b.getHeight())>1.3) { 
if (true) return _aspect_wide;
 }else {
if (true) return _aspect_square;
 };
return 0;
}
public int  _getportraitalign() throws Exception{
if (true) return _internalportraitalign;
return 0;
}
public int  _getportraitposition() throws Exception{
if (true) return _internalportraitposition;
return 0;
}
/**
 * Chooses where the picture goes relative to the text. In portrait only above or below is used,
 * and auto, left and right become above. In landscape a wide picture also becomes above for auto,
 * left and right, while a tall or square picture becomes left for auto, above and below.
 */
public int  _getpositionforpicture(int _pictureaspect) throws Exception{
int _thisposition = 0;
_thisposition = 0;
if (_currentorientation==_orientation_portrait) { 
_thisposition = _tip.portraitPosition;
if ((_thisposition==_position_auto) || (_thisposition==_position_left) || (_thisposition==_position_right)) { 
_thisposition = _position_above;};
 }else {
_thisposition = _tip.landscapePosition;
if ((_pictureaspect==_aspect_wide)) { 
if ((_thisposition==_position_auto) || (_thisposition==_position_left) || (_thisposition==_position_right)) { 
_thisposition = _position_above;};
 }else {
if ((_thisposition==_position_auto) || (_thisposition==_position_above) || (_thisposition==_position_below)) { 
_thisposition = _position_left;};
 };
 };
if (true) return _thisposition;
return 0;
}
/**
 * Copies every current setting into a new tip. The add methods call this just before queuing the
 * tip, so the tip keeps the style that was in force when it was added.
 */
public String  _getremainingproperties(_tipsettings _temptip,String _title,String _description,String _picname) throws Exception{
_temptip.title = _title;
_temptip.titleSize = _gettitlesize();
_temptip.description = _description;
_temptip.descSize = _getdescriptionsize();
_temptip.backgroundColor = _getbackgroundcolor();
_temptip.maskColor = _getmaskcolor();
_temptip.highlightColor = _gethighlightcolor();
_temptip.highlightRadius = _gethighlightradius();
_temptip.highlightWidth = _gethighlightwidth();
_temptip.highlightPadding = _gethighlightpadding();
_temptip.descColor = _getdescriptioncolor();
_temptip.skipText = _getskiptext();
_temptip.nextText = _getnexttext();
_temptip.doneText = _getdonetext();
_temptip.nextButtonColor = _getnextbuttoncolor();
_temptip.nextButtonTextColor = _getnextbuttontextcolor();
_temptip.portraitPosition = _getportraitposition();
_temptip.portraitAlign = _getportraitalign();
_temptip.landscapePosition = _getlandscapeposition();
_temptip.landscapeAlign = _getlandscapealign();
_temptip.spacer = _getspacer();
_temptip.picName = _picname;
return "";
}
public String  _getskiptext() throws Exception{
if (true) return _internalskiptext;
return "";
}
public int  _getspacer() throws Exception{
if (true) return _internalspacer;
return 0;
}
public int  _gettitlesize() throws Exception{
if (true) return _internaltitlesize;
return 0;
}
/**
 * True while the overlay panel is visible.
 */
public boolean  _getvisible() throws Exception{
if (true) return _tipspanel.getVisible();
return false;
}
/**
 * The remaining count is read before _clear empties the list. Example: with 5 tips queued,
 * pressing Skip on the first leaves 4 in the queue, so OnHide receives 4; after Done on the last
 * tip it receives 0. The fade-out takes 500 ms.
 */
public String  _hide() throws Exception{
int _remainingtips = 0;
_remainingtips = _tiplist.getSize();
_clear();
_tipspanel.SetVisibleAnimated((int) (500),__c.False);
if (__c.SubExists(ba,_callbackobject,_eventname+"_OnHide")) { 
__c.CallSubNew2(ba,_callbackobject,_eventname+"_OnHide",(Object)(_remainingtips));
 };
return "";
}
/**
 * Grows the target rectangle by the padding on every side and draws its rounded outline with a
 * transparent fill, which clears the inside. Example: rect 100,200,300,260 with padding 20 becomes
 * 80,180,320,280.
 */
public String  _highlightrect() throws Exception{
CanvasWrapper _c = null;
CanvasWrapper.RectWrapper _r = null;
_c = new CanvasWrapper();
_c.Initialize((android.view.View)(_tipspanel.getObject()));
_r = new CanvasWrapper.RectWrapper();
_r.Initialize((int) (_tip.targetRect.getLeft()-_tip.highlightPadding),(int) (_tip.targetRect.getTop()-_tip.highlightPadding),(int) (_tip.targetRect.getRight()+_tip.highlightPadding),(int) (_tip.targetRect.getBottom()+_tip.highlightPadding));
_drawroundrect(_c,_r,(float) (_tip.highlightRadius),_tip.highlightColor,__c.Colors.Transparent,(float) (_tip.highlightWidth));
return "";
}
/**
 * innerInitialize must run first because _class_globals creates the wrappers used below. Example
 * of the font scale: a screen of about 4.5 inches gives 1.0, and about 9 inches gives 2.0,
 * doubling the text sizes.
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _callback,anywheresoftware.b4a.objects.ActivityWrapper _mact,String _event) throws Exception{
innerInitialize(_ba);
_callbackobject = _callback;
_tipactivity = _mact;
_eventname = _event;
_resetsettings();
_addcontrols();
_tiplist.Initialize();
_fontscale = (float) (__c.GetDeviceLayoutValues(ba).getApproximateScreenSize()/(double)4.5);
return "";
}
/**
 * Stacks title, description and buttons from the top of the content panel. Each label's width is
 * set before its height is measured, because the multiline height depends on the width.
 */
public String  _layoutcontentcontrolsforgeneral() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_tipspicture.setVisible(__c.False);
_tipstitlelabel.setVisible(__c.True);
_tipstitlelabel.setLeft(_tip.spacer);
_tipstitlelabel.setWidth((int) (_tipscontentpanel.getWidth()-(_tip.spacer*2)));
_tipstitlelabel.setTop(_tip.spacer);
_tipstitlelabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipstitlelabel.getObject()),_tipstitlelabel.getText())));
_tipsdesclabel.setLeft(_tipstitlelabel.getLeft());
_tipsdesclabel.setWidth(_tipstitlelabel.getWidth());
_tipsdesclabel.setTop((int) (_tipstitlelabel.getTop()+_tipstitlelabel.getHeight()+_tip.spacer));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_tipsskipbutton.setTop((int) (_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
return "";
}
/**
 * Like the general layout, but it keeps the title's current top. It also shrinks the content panel
 * to end one spacer below the buttons and hides the picture.
 */
public String  _layoutcontentcontrolsforother() throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
_su = new anywheresoftware.b4a.objects.StringUtils();
_tipstitlelabel.setLeft(_tip.spacer);
_tipstitlelabel.setWidth((int) (_tipscontentpanel.getWidth()-(_tip.spacer*2)));
_tipstitlelabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipstitlelabel.getObject()),_tipstitlelabel.getText())));
_tipsdesclabel.setLeft(_tipstitlelabel.getLeft());
_tipsdesclabel.setWidth(_tipstitlelabel.getWidth());
_tipsdesclabel.setTop((int) (_tipstitlelabel.getTop()+_tipstitlelabel.getHeight()+_tip.spacer));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_tipsskipbutton.setTop((int) (_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
_tipscontentpanel.setHeight((int) (_tipsskipbutton.getTop()+_tipsskipbutton.getHeight()+_tip.spacer));
_tipspicture.setVisible(__c.False);
return "";
}
/**
 * Lays out a picture tip inside the full-height content panel. It scales _tipbitmap to fit the
 * space left after the measured description and the buttons, then places the picture, the
 * description and the buttons according to the chosen position and aspect.
 */
public String  _layoutcontentcontrolsforpicture(int _pictureposition,int _pictureaspect) throws Exception{
anywheresoftware.b4a.objects.StringUtils _su = null;
int _mh = 0;
int _mw = 0;
int _contentheight = 0;
int _pic_left = 0;
_su = new anywheresoftware.b4a.objects.StringUtils();
_tipstitlelabel.setVisible(__c.False);
switch (BA.switchObjectToInt(_pictureposition,_position_above,_position_below,_position_left,_position_right)) {
case 0: {
// A tall picture above the text starts from the bottom: the buttons come first, then the
// description above them, and the picture gets whatever height remains.
if ((_pictureaspect==_aspect_tall)) { 
// tall pictures: buttons at the bottom, text above them, picture fills the rest
_tipsskipbutton.setTop((int) (_tipscontentpanel.getHeight()-_tip.spacer-_tipsskipbutton.getHeight()));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
_tipsdesclabel.setWidth((int) (_tipscontentpanel.getWidth()-(_tip.spacer*2)));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_tipsdesclabel.setTop((int) (_tipsskipbutton.getTop()-(_tip.spacer*2)-_tipsdesclabel.getHeight()));
_mh = (int) ((_tipsdesclabel.getTop()-(3*_tip.spacer)));
_tipbitmap = _resizebitmapwithinmax(_tipbitmap,_tipsdesclabel.getWidth(),_mh);
_tipspicture.setBitmap((android.graphics.Bitmap)(_tipbitmap.getObject()));
_tipspicture.SetLayout((int) (_tipscontentpanel.getWidth()/(double)2-_tipbitmap.getWidth()/(double)2),_tip.spacer,_tipbitmap.getWidth(),_tipbitmap.getHeight());
 }else {
_tipsdesclabel.setWidth((int) (_tipscontentpanel.getWidth()-(_tip.spacer*2)));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
// Example: panel height 1000, spacer 10, description 100, button 50. The picture may use
// 1000-(10+120+80)=790 px of height.
_mh = (int) (_tipscontentpanel.getHeight()-(_tip.spacer+((_tipsdesclabel.getHeight()+(_tip.spacer*2))+(_tipsskipbutton.getHeight()+(_tip.spacer*3)))));
_mw = (int) (_tipscontentpanel.getWidth()-(_tip.spacer*2));
_tipbitmap = _resizebitmapwithinmax(_tipbitmap,_mw,_mh);
_tipspicture.setBitmap((android.graphics.Bitmap)(_tipbitmap.getObject()));
_tipspicture.SetLayout((int) (_tipscontentpanel.getWidth()/(double)2-_tipbitmap.getWidth()/(double)2),_tip.spacer,_tipbitmap.getWidth(),_tipbitmap.getHeight());
_tipsdesclabel.setLeft(_tip.spacer);
_tipsdesclabel.setTop((int) (_tipspicture.getTop()+_tipspicture.getHeight()+(_tip.spacer*2)));
_tipsskipbutton.setTop((int) (_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
 };
 break; }
case 1: {
// A tall picture below the text: the description goes at the top, the buttons at the bottom, and
// the picture fills the gap between them.
if ((_pictureaspect==_aspect_tall)) { 
_tipsskipbutton.setTop((int) (_tipscontentpanel.getHeight()-_tip.spacer-_tipsskipbutton.getHeight()));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
_tipsdesclabel.setWidth((int) (_tipscontentpanel.getWidth()-(_tip.spacer*2)));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_tipsdesclabel.setTop(_tip.spacer);
_mh = (int) ((_tipsskipbutton.getTop()-(_tip.spacer*2)-(_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2))));
_tipbitmap = _resizebitmapwithinmax(_tipbitmap,_tipsdesclabel.getWidth(),_mh);
_tipspicture.setBitmap((android.graphics.Bitmap)(_tipbitmap.getObject()));
_tipspicture.SetLayout((int) (_tipscontentpanel.getWidth()/(double)2-_tipbitmap.getWidth()/(double)2),(_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)),_tipbitmap.getWidth(),_tipbitmap.getHeight());
 }else {
_tipsdesclabel.setWidth((int) (_tipscontentpanel.getWidth()-(_tip.spacer*2)));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_tipsdesclabel.setTop(_tip.spacer);
_mh = (int) (_tipscontentpanel.getHeight()-((_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2))+(_tipsskipbutton.getHeight()+(_tip.spacer*3))));
_mw = (int) (_tipscontentpanel.getWidth()-(_tip.spacer*2));
_tipbitmap = _resizebitmapwithinmax(_tipbitmap,_mw,_mh);
_tipspicture.setBitmap((android.graphics.Bitmap)(_tipbitmap.getObject()));
_tipspicture.SetLayout((int) (_tipscontentpanel.getWidth()/(double)2-_tipbitmap.getWidth()/(double)2),(_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)),_tipbitmap.getWidth(),_tipbitmap.getHeight());
_tipsskipbutton.setTop((int) (_tipspicture.getTop()+_tipspicture.getHeight()+(_tip.spacer*2)));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
 };
 break; }
case 2: {
// A picture to the left of the text is limited by the panel height minus two spacers. The
// description takes the width to its right, and the description-and-buttons block is centred
// vertically.
if ((_pictureaspect==_aspect_tall) || (_pictureaspect==_aspect_square)) { 
_mh = (int) (_tipscontentpanel.getHeight()-(_tip.spacer*2));
_tipbitmap = _resizebitmapwithinmax(_tipbitmap,_tipscontentpanel.getWidth(),_mh);
_tipspicture.setBitmap((android.graphics.Bitmap)(_tipbitmap.getObject()));
_tipspicture.SetLayout(_tip.spacer,_tip.spacer,_tipbitmap.getWidth(),_tipbitmap.getHeight());
_tipsdesclabel.setLeft((int) (_tipspicture.getLeft()+_tipspicture.getWidth()+(_tip.spacer*2)));
_tipsdesclabel.setWidth((int) (_tipscontentpanel.getWidth()-_tipsdesclabel.getLeft()-_tip.spacer));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_contentheight = (int) (_tipsdesclabel.getHeight()+(_tip.spacer*2)+_tipsskipbutton.getHeight()+(_tip.spacer*2));
// Example: panel 600 high, description 200, button 50, spacer 10. The block is 290 high, so the
// description top is (600-290)/2=155.
_tipsdesclabel.setTop((int) ((_tipscontentpanel.getHeight()-_contentheight)/(double)2));
_tipsskipbutton.setTop((int) (_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
 }else {
// A wide picture beside the text is rejected with a dialog, and no layout is done for this tip.
__c.Msgbox("POSITION_LEFT not allowed for landscape/wide","Oops",ba);
 };
 break; }
case 3: {
if ((_pictureaspect==_aspect_tall) || (_pictureaspect==_aspect_square)) { 
_mh = (int) (_tipscontentpanel.getHeight()-(_tip.spacer*2));
_tipbitmap = _resizebitmapwithinmax(_tipbitmap,_tipscontentpanel.getWidth(),_mh);
_tipspicture.setBitmap((android.graphics.Bitmap)(_tipbitmap.getObject()));
// The picture is kept one spacer from the right edge; the description fills the space to its left,
// less three spacers.
_pic_left = (int) (_tipscontentpanel.getWidth()-_tip.spacer-_tipbitmap.getWidth());
_tipspicture.SetLayout(_pic_left,_tip.spacer,_tipbitmap.getWidth(),_tipbitmap.getHeight());
_tipsdesclabel.setLeft(_tip.spacer);
_tipsdesclabel.setWidth((int) (_tipspicture.getLeft()-(_tip.spacer*3)));
_tipsdesclabel.setHeight((int) (_su.MeasureMultilineTextHeight((android.widget.TextView)(_tipsdesclabel.getObject()),_tipsdesclabel.getText())));
_contentheight = (int) (_tipsdesclabel.getHeight()+(_tip.spacer*2)+_tipsskipbutton.getHeight()+(_tip.spacer*2));
_tipsdesclabel.setTop((int) ((_tipscontentpanel.getHeight()-_contentheight)/(double)2));
_tipsskipbutton.setTop((int) (_tipsdesclabel.getTop()+_tipsdesclabel.getHeight()+(_tip.spacer*2)));
_tipsnextbutton.setTop(_tipsskipbutton.getTop());
 }else {
__c.Msgbox("POSITION_RIGHT not allowed for landscape/wide","Oops",ba);
 };
 break; }
default: {
__c.Msgbox("layoutContentControlsForPicture: tip position is invalid: "+BA.NumberToString(_pictureposition),"Oops",ba);
 break; }
}
;
return "";
}
/**
 * The content panel first gets the full overlay size minus a spacer at top and bottom, so the
 * layout has room. It is then shrunk to end below the buttons and centred vertically. Example: a
 * 1800 px overlay with 400 px of content gives top 700.
 */
public String  _positioncontrolsforgeneral() throws Exception{
_tipscontentpanel.SetLayout((int) (0),_tip.spacer,_tipspanel.getWidth(),(int) (_tipspanel.getHeight()-_tip.spacer*2));
_layoutcontentcontrolsforgeneral();
_tipscontentpanel.setHeight((int) (_tipsskipbutton.getTop()+_tipsskipbutton.getHeight()+_tip.spacer));
_tipscontentpanel.setTop((int) ((_tipspanel.getHeight()/(double)2)-(_tipscontentpanel.getHeight()/(double)2)));
return "";
}
/**
 * Places the content panel next to the highlighted area. When the position is auto, it picks above
 * or below, whichever side has more room. Width is set before _layoutcontentcontrolsforother runs,
 * because the text heights measured there depend on it.
 */
public String  _positioncontrolsforother() throws Exception{
int _thisposition = 0;
int _newtop = 0;
_thisposition = 0;
if ((_currentorientation==_orientation_portrait)) { 
_thisposition = _tip.portraitPosition;
 }else {
_thisposition = _tip.landscapePosition;
 };
// automatic position uses whichever side of the highlighted area has more room
if ((_thisposition==_position_auto)) { 
// Example: overlay 2000 high, area 300..400, padding 20, spacer 10. Above gives 270 px and below
// gives 2000-430=1570 px, so below is chosen.
if ((_tip.targetRect.getTop()-_tip.highlightPadding-_tip.spacer)>(_tipspanel.getHeight()-(_tip.targetRect.getBottom()+_tip.highlightPadding+_tip.spacer))) { 
_thisposition = _position_above;
 }else {
_thisposition = _position_below;
 };
 };
switch (BA.switchObjectToInt(_thisposition,_position_above,_position_below,_position_left,_position_right)) {
case 0: {
_tipscontentpanel.setLeft((int) (0));
_tipscontentpanel.setWidth(_tipspanel.getWidth());
_layoutcontentcontrolsforother();
// The panel's bottom sits one spacer above the padded highlight; a negative top is clamped to 0.
_newtop = (int) (_tip.targetRect.getTop()-_tip.highlightPadding-_tip.spacer-_tipscontentpanel.getHeight());
_tipscontentpanel.setTop((int) (__c.Max((int) (0),_newtop)));
 break; }
case 1: {
_tipscontentpanel.setLeft((int) (0));
_tipscontentpanel.setWidth(_tipspanel.getWidth());
_layoutcontentcontrolsforother();
// newtop is the panel's bottom edge. Example: 400+20+10+500=930 fits in 2000, so the top is 430.
// If it overflows, the panel is pinned to the bottom of the overlay.
_newtop = (int) (_tip.targetRect.getBottom()+_tip.highlightPadding+_tip.spacer+_tipscontentpanel.getHeight());
if (_newtop>_tipspanel.getHeight()) { 
_tipscontentpanel.setTop((int) (_tipspanel.getHeight()-_tipscontentpanel.getHeight()));
 }else {
_tipscontentpanel.setTop((int) (_newtop-_tipscontentpanel.getHeight()));
 };
 break; }
case 2: {
_tipscontentpanel.setLeft((int) (0));
// The panel takes at least half the overlay width, or more when the space left of the highlight is
// wider. Its top lines up with the padded highlight and is clamped inside the overlay.
_tipscontentpanel.setWidth((int) (__c.Max(_tipspanel.getWidth()/(double)2,_tip.targetRect.getLeft()-_tip.highlightPadding-_tip.spacer)));
_layoutcontentcontrolsforother();
_newtop = (int) (_tip.targetRect.getTop()-_tip.highlightPadding);
_tipscontentpanel.setTop((int) (__c.Max((int) (0),_newtop)));
if ((_tipscontentpanel.getTop()+_tipscontentpanel.getHeight())>_tipspanel.getHeight()) { 
_tipscontentpanel.setTop((int) (_tipspanel.getHeight()-_tipscontentpanel.getHeight()));
 };
 break; }
case 3: {
// The panel starts no further right than the middle of the overlay and extends to the right edge.
_tipscontentpanel.setLeft((int) (__c.Min(_tipspanel.getWidth()/(double)2,_tip.targetRect.getRight()+_tip.highlightPadding+_tip.spacer)));
_tipscontentpanel.setWidth((int) (_tipspanel.getWidth()-_tipscontentpanel.getLeft()));
_layoutcontentcontrolsforother();
_newtop = (int) (_tip.targetRect.getTop()-_tip.highlightPadding);
_tipscontentpanel.setTop((int) (__c.Max((int) (0),_newtop)));
if ((_tipscontentpanel.getTop()+_tipscontentpanel.getHeight())>_tipspanel.getHeight()) { 
_tipscontentpanel.setTop((int) (_tipspanel.getHeight()-_tipscontentpanel.getHeight()));
 };
 break; }
default: {
__c.Msgbox("positionControlsForOther: tip position is invalid: "+BA.NumberToString(_thisposition),"Oops",ba);
 break; }
}
;
return "";
}
/**
 * Lays out a picture tip in the full-height content panel. The panel is then shrunk and centred
 * only for stacked layouts that do not fill the height, meaning a non-tall picture in portrait or
 * a wide one in landscape. Tall portrait and side-by-side layouts place the buttons near the full
 * panel's bottom or centre, so they keep the full height.
 */
public String  _positioncontrolsforpicture() throws Exception{
int _aspect = 0;
int _pictureposition = 0;
_aspect = _getpictureaspect(_tipbitmap);
_pictureposition = _getpositionforpicture(_aspect);
_tipscontentpanel.SetLayout((int) (0),_tip.spacer,_tipspanel.getWidth(),(int) (_tipspanel.getHeight()-_tip.spacer*2));
_layoutcontentcontrolsforpicture(_pictureposition,_aspect);
if ((_currentorientation==_orientation_portrait && _aspect!=_aspect_tall) || (_currentorientation==_orientation_landscape && _aspect==_aspect_wide)) { 
_tipscontentpanel.setHeight((int) (_tipsskipbutton.getTop()+_tipsskipbutton.getHeight()+_tip.spacer));
_tipscontentpanel.setTop((int) ((_tipspanel.getHeight()/(double)2)-(_tipscontentpanel.getHeight()/(double)2)));
 };
return "";
}
/**
 * True only when both the top and the bottom of targetRect, shifted by the scroll offset, lie
 * within 0..ScrollView height inclusive. Example: height 800, scroll 500 and rect 600..700 gives
 * 100..200, which is visible.
 */
public boolean  _rectiswithinscreenbounds() throws Exception{
boolean _rectvisible = false;
int _testy = 0;
_rectvisible = __c.False;
_testy = (int) (_tip.targetRect.getTop()-_tip.targetSV.getScrollPosition());
if (_testy>=0 && _testy<=_tip.targetSV.getHeight()) { 
_testy = (int) (_tip.targetRect.getBottom()-_tip.targetSV.getScrollPosition());
if (_testy>=0 && _testy<=_tip.targetSV.getHeight()) { 
_rectvisible = __c.True;
 }else {
_rectvisible = __c.False;
 };
 }else {
_rectvisible = __c.False;
 };
if (true) return _rectvisible;
return false;
}
/**
 * Repaints the overlay with the current tip's background colour. It must run before
 * _highlightrect, because the highlight clears pixels in the background painted here.
 */
public String  _resetbackground() throws Exception{
CanvasWrapper _cBG = null;
anywheresoftware.b4j.object.JavaObject _jo = null;
_cBG = new CanvasWrapper();
_cBG.Initialize((android.view.View)(_tipspanel.getObject()));
// Drawing transparent in CLEAR mode empties the canvas, so the background colour drawn next does
// not blend over the previous tip's pixels.
_jo = new anywheresoftware.b4j.object.JavaObject();
_jo.setObject((Object)(_cBG));
_jo.setObject(_jo.GetField("canvas"));
_jo.RunMethod("drawColor",new Object[]{(Object)(__c.Colors.Transparent),(Object)("CLEAR")});
_cBG.DrawColor(_tip.backgroundColor);
return "";
}
/**
 * Restores the defaults through the setters. _setmaskcolor turns off mask following, so the flag
 * is set back to true afterwards, and later background changes again update the mask. Example: the
 * default black at alpha 170 gives a mask of black at alpha 100.
 */
public String  _resetsettings() throws Exception{
_setbackgroundcolor(_default_background_color);
_setmaskcolor(_combinecolorandalpha(_getbackgroundcolor(),_default_mask_alpha));
_maskfollowsbackground = __c.True;
_sethighlightcolor(_default_highlight_color);
_sethighlightradius(_default_highlight_radius);
_sethighlightwidth(_default_highlight_width);
_sethighlightpadding(_default_highlight_padding);
_setdescriptioncolor(_default_desc_color);
_settitlesize(_default_title_size);
_setdescriptionsize(_default_desc_size);
_setskiptext(_default_skip_text);
_setnexttext(_default_next_text);
_setdonetext(_default_done_text);
_setnextbuttoncolor(_default_next_button_color);
_setnextbuttontextcolor(_default_next_button_text_color);
_setportraitposition(_default_portrait_position);
_setportraitalign(_default_portrait_align);
_setlandscapeposition(_default_landscape_position);
_setlandscapealign(_default_landscape_align);
_setspacer(_default_spacer);
return "";
}
/**
 * Scales a bitmap, up or down, to the largest size that keeps its shape and fits within x by y.
 * Example: 400x200 into 300x300 tries 600x300, which is too wide, and becomes 300x150; 100x100
 * into 300x300 becomes 300x300.
 */
public CanvasWrapper.BitmapWrapper  _resizebitmapwithinmax(CanvasWrapper.BitmapWrapper _b,int _x,int _y) throws Exception{
float _aspect = 0f;
int _newx = 0;
int _newy = 0;
_aspect = (float) (_b.getWidth()/(double)_b.getHeight());
_newx = (int) (_y*_aspect);
_newy = _y;
if (_newx>_x) { 
_newx = _x;
_newy = (int) (_x/(double)_aspect);
 };
if (true) return _createscaledbitmap(_b,_newx,_newy,__c.True);
return null;
}
/**
 * Drops the first resumefrom tips from the queue and shows the next one. It starts a new count, so
 * _getindexofcurrenttip counts from the resumed tip. Example: with 5 queued, resume(2) shows the
 * third tip. The value must not exceed the queue size, or RemoveAt fails; a negative value is only
 * logged.
 */
public String  _resume(int _resumefrom) throws Exception{
int _i = 0;
if (_resumefrom>=0) { 
{
final int step = 1;
final int limit = _resumefrom;
_i = (int) (1) ;
for (;_i <= limit ;_i = _i + step ) {
_tiplist.RemoveAt((int) (0));
 }
};
_startingtotal = (int) (0);
_show();
 }else {
__c.Log("DOTips.resume: supplied index was invalid = "+BA.NumberToString(_resumefrom));
 };
return "";
}
/**
 * While the mask follows the background, the mask becomes the new colour with the default mask
 * alpha.
 */
public String  _setbackgroundcolor(int _newcolor) throws Exception{
_internalbackgroundcolor = _newcolor;
if (_maskfollowsbackground==__c.True) { 
_internalmaskcolor = _combinecolorandalpha(_internalbackgroundcolor,_default_mask_alpha);};
return "";
}
public String  _setdescriptioncolor(int _newcolor) throws Exception{
_internaldescriptioncolor = _newcolor;
return "";
}
public String  _setdescriptionsize(int _newsize) throws Exception{
_internaldescsize = _newsize;
return "";
}
public String  _setdonetext(String _newtext) throws Exception{
_internaldonetext = _newtext;
return "";
}
public String  _sethighlightcolor(int _newcolor) throws Exception{
_internalhighlightcolor = _newcolor;
return "";
}
public String  _sethighlightpadding(int _newpadding) throws Exception{
_internalhighlightpadding = _newpadding;
return "";
}
public String  _sethighlightradius(int _newradius) throws Exception{
_internalhighlightradius = _newradius;
return "";
}
public String  _sethighlightwidth(int _newwidth) throws Exception{
_internalhighlightwidth = _newwidth;
return "";
}
public String  _setlandscapealign(int _newalign) throws Exception{
_internallandscapealign = _newalign;
return "";
}
public String  _setlandscapeposition(int _newposition) throws Exception{
_internallandscapeposition = _newposition;
return "";
}
/**
 * Setting a mask colour explicitly stops later background changes from overwriting it, until
 * _resetsettings runs.
 */
public String  _setmaskcolor(int _newcolor) throws Exception{
_internalmaskcolor = _newcolor;
_maskfollowsbackground = __c.False;
return "";
}
public String  _setnextbuttoncolor(int _newcolor) throws Exception{
_internalnextbuttoncolor = _newcolor;
return "";
}
public String  _setnextbuttontextcolor(int _newcolor) throws Exception{
_internalnextbuttontextcolor = _newcolor;
return "";
}
public String  _setnexttext(String _newtext) throws Exception{
_internalnexttext = _newtext;
return "";
}
public String  _setportraitalign(int _newalign) throws Exception{
_internalportraitalign = _newalign;
return "";
}
public String  _setportraitposition(int _newposition) throws Exception{
_internalportraitposition = _newposition;
return "";
}
public String  _setskiptext(String _newtext) throws Exception{
_internalskiptext = _newtext;
return "";
}
public String  _setspacer(int _newspacer) throws Exception{
_internalspacer = _newspacer;
return "";
}
/**
 * Works out the target view's on-screen rectangle when the tip is shown. The ScrollView found is
 * stored on the tip, so _ensurerectisonscreen can then apply the scroll offset. Initialize
 * replaces the rectangle held by the tip's wrapper.
 */
public String  _settargetrectfromview() throws Exception{
int _left = 0;
int _top = 0;
int _right = 0;
int _bottom = 0;
int[] _p = null;
_tip.targetSV = _findsvancestor();
_p = _getcumulativeposition(_tip.targetView);
_left = _p[(int) (0)];
_top = _p[(int) (1)];
_right = (int) (_left+_tip.targetView.getWidth());
_bottom = (int) (_top+_tip.targetView.getHeight());
_tip.targetRect.Initialize(_left,_top,_right,_bottom);
return "";
}
public String  _settitlesize(int _newsize) throws Exception{
_internaltitlesize = _newsize;
return "";
}
/**
 * Copies Skip's text size, so _setupskipbutton must run first, as _setuptextandbuttons does.
 * Pressed is added before Enabled because a StateListDrawable uses the first state that matches,
 * so a press shows the highlight colour.
 */
public String  _setupnextbutton() throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _statebgnext = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_tipsnextbutton.setTextColor(_tip.nextButtonTextColor);
_tipsnextbutton.setTextSize(_tipsskipbutton.getTextSize());
_statebgnext = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_statebgnext.Initialize();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_tip.highlightColor,(int) (0));
_statebgnext.AddState(_statebgnext.State_Pressed,(android.graphics.drawable.Drawable)(_cd.getObject()));
_cd.Initialize(_tip.nextButtonColor,(int) (0));
_statebgnext.AddState(_statebgnext.State_Enabled,(android.graphics.drawable.Drawable)(_cd.getObject()));
_tipsnextbutton.setBackground((android.graphics.drawable.Drawable)(_statebgnext.getObject()));
return "";
}
/**
 * Skip has a transparent background and text in the description colour, and shows the highlight
 * colour while pressed. Its text size is the default button size, not multiplied by the font
 * scale.
 */
public String  _setupskipbutton() throws Exception{
anywheresoftware.b4a.objects.drawable.StateListDrawable _statebgskip = null;
anywheresoftware.b4a.objects.drawable.ColorDrawable _cd = null;
_tipsskipbutton.setText(_tip.skipText);
_tipsskipbutton.setTextSize(_default_button_text_size);
_tipsskipbutton.setTextColor(_tip.descColor);
_statebgskip = new anywheresoftware.b4a.objects.drawable.StateListDrawable();
_statebgskip.Initialize();
_cd = new anywheresoftware.b4a.objects.drawable.ColorDrawable();
_cd.Initialize(_tip.highlightColor,(int) (0));
_statebgskip.AddState(_statebgskip.State_Pressed,(android.graphics.drawable.Drawable)(_cd.getObject()));
_cd.Initialize(__c.Colors.Transparent,(int) (0));
_statebgskip.AddState(_statebgskip.State_Enabled,(android.graphics.drawable.Drawable)(_cd.getObject()));
_tipsskipbutton.setBackground((android.graphics.drawable.Drawable)(_statebgskip.getObject()));
return "";
}
/**
 * Fills in the content from the current tip. The title uses the highlight colour, and the text
 * sizes are multiplied by _fontscale; for example, title 30 with scale 2 becomes 60. Both title
 * and picture are made visible here, and the layout routines hide whichever one the tip does not
 * use.
 */
public String  _setuptextandbuttons() throws Exception{
_tipscontentpanel.setColor(_tip.maskColor);
_tipstitlelabel.setText(_tip.title);
_tipstitlelabel.setTextColor(_tip.highlightColor);
_tipstitlelabel.setTextSize((float) (_tip.titleSize*_fontscale));
_tipstitlelabel.setVisible(__c.True);
_tipspicture.setVisible(__c.True);
_tipspicture.setGravity(__c.Gravity.CENTER);
_tipsdesclabel.setText(_tip.description);
_tipsdesclabel.setTextColor(_tip.descColor);
_tipsdesclabel.setTextSize((float) (_tip.descSize*_fontscale));
_setupskipbutton();
_setupnextbutton();
// on the last tip only a "done" button is shown
if (_tiplist.getSize()==1) { 
_tipsskipbutton.setVisible(__c.False);
_tipsnextbutton.setText(_tip.doneText);
 }else {
_tipsskipbutton.setVisible(__c.True);
_tipsnextbutton.setText(_tip.nextText);
 };
return "";
}
/**
 * Displays the head of the queue, or hides the overlay when the queue is empty. The steps run in a
 * fixed order: clear the old picture, repaint the background, highlight the target, set the text,
 * load and lay out the content, then remove the tip from the queue. A hidden target view makes it
 * drop that tip and call itself for the next one.
 */
public String  _show() throws Exception{
// A count of 0 marks the start of a run, so the queue size at this moment becomes the total.
if (_startingtotal==0) { 
_startingtotal = _tiplist.getSize();};
if (_tipactivity.getWidth()<_tipactivity.getHeight()) { 
_currentorientation = _orientation_portrait;
 }else {
_currentorientation = _orientation_landscape;
 };
if ((_tiplist.getSize()>0)) { 
_tip = (_tipsettings)(_tiplist.Get((int) (0)));
_tipspicture.setBitmap((android.graphics.Bitmap)(__c.Null));
_tipbitmap.setObject((android.graphics.Bitmap)(__c.Null));
_resetbackground();
if (_tip.target==_target_view) { 
if (_tip.targetView.getVisible()==__c.True) { 
_settargetrectfromview();
_ensurerectisonscreen();
_highlightrect();
 }else {
// target view is hidden: skip this tip and show the next one
_tiplist.RemoveAt((int) (0));
_show();
return "";
 };
 }else if(_tip.target==_target_rect) { 
_ensurerectisonscreen();
_highlightrect();
 };
_setuptextandbuttons();
if (_tip.target==_target_picture) { 
// The picture must be loaded before positioning, because its shape decides the layout.
_tipbitmap = _getbitmapfromfile(__c.File.getDirAssets(),_tip.picName);
_positioncontrolsforpicture();
_aligncontrolsforpicture();
 }else if(_tip.target==_target_general) { 
_positioncontrolsforgeneral();
_aligncontrolsforgeneral();
 }else {
_positioncontrolsforother();
_aligncontrolsforother();
 };
_tiplist.RemoveAt((int) (0));
// Brings the overlay in front of any views added to the activity after _addcontrols ran.
_tipspanel.BringToFront();
_tipspanel.SetVisibleAnimated((int) (500),__c.True);
 }else {
_hide();
 };
return "";
}
public String  _tipscontentpanel_click() throws Exception{
return "";
}
/**
 * The shown tip has already been removed, so an empty queue means it was the last tip, and the
 * overlay is hidden.
 */
public String  _tipsnextbutton_click() throws Exception{
if (_tiplist.getSize()<1) { 
_hide();
 }else {
_show();
 };
return "";
}
public String  _tipspanel_click() throws Exception{
if (true) return "";
return "";
}
/**
 * Skip ends the tour at once; _hide reports how many tips were left unshown.
 */
public String  _tipsskipbutton_click() throws Exception{
_hide();
return "";
}
/**
 * Stores the sender for the Sender keyword and returns SubNotFound for every name, so this method
 * handles no sub itself.
 */
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
