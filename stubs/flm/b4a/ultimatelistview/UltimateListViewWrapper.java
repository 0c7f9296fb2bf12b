// Stand-in for the B4A UltimateListView library: a list of sections (item rows and a footer) over an Android ListView.
package flm.b4a.ultimatelistview;

import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ConcreteViewWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

public class UltimateListViewWrapper extends ViewWrapper<ListView> {
	private static final int VIEW_TYPES = 8;

	private static class Layout {
		String name, creator, filler;
		int height, type, cellDivider, dividerColor;
		int[] widths; // null: one cell as wide as the list
		boolean clickable;
	}

	private static class Section {
		String itemLayout, footerLayout;
		final List<Long> items = new ArrayList<Long>();
		Long footerId;
	}

	private static class Entry {
		final Section s;
		final int index; // -1 for the footer

		Entry(Section s, int index) {
			this.s = s;
			this.index = index;
		}

		long id() {
			return index < 0 ? s.footerId : s.items.get(index);
		}
	}

	private static class Row {
		Layout layout;
		BALayout view;
		PanelWrapper[] cells;
		long id;
	}

	private final List<Layout> layouts = new ArrayList<Layout>();
	private final LinkedHashMap<String, Section> sections = new LinkedHashMap<String, Section>();
	private List<Entry> flat;
	private String eventName = "";
	private byte style;
	private boolean animationCleaner, dragging;
	private int scrollingSpeed, dragStart;
	private long dragId;
	private float lastX = -1;

	private final BaseAdapter adapter = new BaseAdapter() {
		public int getCount() {
			return rows().size();
		}

		public Object getItem(int position) {
			return rows().get(position).id();
		}

		public long getItemId(int position) {
			return rows().get(position).id();
		}

		@Override
		public int getViewTypeCount() {
			return VIEW_TYPES;
		}

		@Override
		public int getItemViewType(int position) {
			int t = layoutOf(rows().get(position)).type;
			return t < VIEW_TYPES ? t : IGNORE_ITEM_VIEW_TYPE;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			Entry e = rows().get(position);
			Layout l = layoutOf(e);
			Row r = convertView != null && convertView.getTag() instanceof Row ? (Row) convertView.getTag() : null;
			if (r == null || r.layout != l)
				r = createRow(l, parent);
			r.id = e.id();
			r.view.setAlpha(dragging && e.index >= 0 && r.id == dragId ? 0.5f : 1f);
			if (l.filler != null && l.filler.length() > 0)
				for (int i = 0; i < r.cells.length; i++)
					ba.raiseEvent(null, l.filler, r.id, l.name, r.cells[i], (byte) i, position);
			return r.view;
		}
	};

	@Override
	public void innerInitialize(BA ba, String eventName, boolean keepOldId) {
		super.innerInitialize(ba, eventName, keepOldId);
		this.eventName = eventName.toLowerCase(BA.cul);
		ListView lv = getObject();
		lv.setAdapter(adapter);
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				cellEvent("_cellclick", view, position);
			}
		});
		lv.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				return cellEvent("_celllongclick", view, position);
			}
		});
		lv.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent ev) {
				return touch(ev);
			}
		});
	}

	private List<Entry> rows() {
		if (flat == null) {
			flat = new ArrayList<Entry>();
			for (Section s : sections.values()) {
				for (int i = 0; i < s.items.size(); i++)
					flat.add(new Entry(s, i));
				if (s.footerId != null)
					flat.add(new Entry(s, -1));
			}
		}
		return flat;
	}

	private void changed() {
		flat = null;
		adapter.notifyDataSetChanged();
	}

	private Layout findLayout(String name) {
		for (Layout l : layouts)
			if (l.name.equals(name))
				return l;
		return null;
	}

	private Layout layoutOf(Entry e) {
		String name = e.index < 0 ? e.s.footerLayout : e.s.itemLayout;
		Layout l = findLayout(name);
		if (l == null)
			throw new RuntimeException("Layout not found: " + name);
		return l;
	}

	private Row createRow(Layout l, ViewGroup parent) {
		Row r = new Row();
		r.layout = l;
		r.view = new BALayout(getObject().getContext());
		r.view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, l.height));
		r.view.setTag(r);
		if (l.cellDivider > 0)
			r.view.setBackgroundColor(l.dividerColor);
		int n = l.widths == null ? 1 : l.widths.length, x = 0;
		r.cells = new PanelWrapper[n];
		for (int i = 0; i < n; i++) {
			int w = l.widths != null ? l.widths[i]
					: parent != null && parent.getWidth() > 0 ? parent.getWidth() : getObject().getResources().getDisplayMetrics().widthPixels;
			BALayout cell = new BALayout(r.view.getContext());
			r.view.addView(cell, new BALayout.LayoutParams(x, 0, w, l.height));
			r.cells[i] = new PanelWrapper();
			r.cells[i].setObject(cell);
			x += w + l.cellDivider;
		}
		for (int i = 0; i < n; i++) {
			if (l.widths == null)
				ba.raiseEvent(null, l.creator, l.name, r.cells[i]);
			else
				ba.raiseEvent(null, l.creator, l.name, r.cells[i], (byte) i);
		}
		return r;
	}

	private void putLayout(Layout l) {
		Layout old = findLayout(l.name);
		l.type = old != null ? old.type : layouts.size();
		if (old != null)
			layouts.set(l.type, l);
		else
			layouts.add(l);
		changed();
	}

	public void AddRowLayout(String layoutName, String creatorSub, String fillerSub, int rowHeight, byte numberOfCells,
			int[] cellWidths, int cellDividerWidth, int cellDividerColor, boolean clickable) {
		Layout l = new Layout();
		l.name = layoutName;
		l.creator = creatorSub;
		l.filler = fillerSub;
		l.height = rowHeight;
		l.widths = Arrays.copyOf(cellWidths, numberOfCells);
		l.cellDivider = cellDividerWidth;
		l.clickable = clickable;
		l.dividerColor = cellDividerColor;
		putLayout(l);
	}

	public void AddLayout(String layoutName, String creatorSub, String fillerSub, int height, boolean clickable) {
		Layout l = new Layout();
		l.name = layoutName;
		l.creator = creatorSub;
		l.filler = fillerSub;
		l.height = height;
		l.clickable = clickable;
		putLayout(l);
	}

	/** The header layout is not drawn: the app passes "" (no header). */
	public void AddSection(String sectionName, String headerLayoutName, String itemLayoutName, String footerLayoutName) {
		Section s = new Section();
		s.itemLayout = itemLayoutName;
		s.footerLayout = footerLayoutName;
		sections.put(sectionName, s);
		changed();
	}

	private Section section(String name) {
		Section s = sections.get(name);
		if (s == null)
			throw new RuntimeException("Section not found: " + name);
		return s;
	}

	public void SetSectionFooter(long footerId, String sectionName) {
		section(sectionName).footerId = footerId;
		changed();
	}

	public void AddItemToSection(long itemId, String sectionName) {
		section(sectionName).items.add(itemId);
		changed();
	}

	public void ClearContent(BA ba) {
		sections.clear();
		dragging = false;
		changed();
	}

	public void RefreshContent() {
		changed();
	}

	public void SetStyle(BA ba, byte style) {
		this.style = style;
		getObject().setCacheColorHint(Color.TRANSPARENT);
		getObject().setDividerHeight(0);
	}

	public void setAnimationCleaner(boolean enabled) {
		animationCleaner = enabled;
	}

	/**
	 * The speed is stored but never read, so a drag near the list's edge does not scroll it,
	 * unlike the library.
	 */
	public void setScrollingSpeedWhenDragged(int speed) {
		scrollingSpeed = speed;
	}

	public long GetItemID(int position) {
		return position >= 0 && position < rows().size() ? rows().get(position).id() : -1;
	}

	public int GetPositionForID(long id, boolean isItem) {
		List<Entry> r = rows();
		for (int i = 0; i < r.size(); i++)
			if ((r.get(i).index >= 0) == isItem && r.get(i).id() == id)
				return i;
		return -1;
	}

	public long FindIDInVisibleItems(View v) {
		for (Object p = v; p instanceof View; p = ((View) p).getParent())
			if (((View) p).getTag() instanceof Row)
				return ((Row) ((View) p).getTag()).id;
		return -1;
	}

	/** Starts dragging the item row at position; ignored while a drag is on. */
	public void StartDrag(int position, boolean moveOnTouch, ConcreteViewWrapper[] views) {
		if (dragging || position < 0 || position >= rows().size() || rows().get(position).index < 0)
			return;
		dragging = true;
		dragStart = position;
		dragId = rows().get(position).id();
		changed();
	}

	public boolean IsDragStarted() {
		return dragging;
	}

	public void CancelDrag() {
		if (!dragging)
			return;
		int cur = GetPositionForID(dragId, true);
		moveTo(cur, dragStart);
		dragging = false;
		changed();
		ba.raiseEvent(getObject(), eventName + "_dragcancelled", dragStart, cur);
	}

	/** Moves the dragged row from one position to another within its section. */
	private void moveTo(int from, int to) {
		Entry a = rows().get(from);
		int index = a.index + to - from;
		if (from == to || index < 0 || index >= a.s.items.size())
			return;
		a.s.items.add(index, a.s.items.remove(a.index));
		changed();
	}

	private boolean touch(MotionEvent ev) {
		lastX = ev.getX();
		if (!dragging)
			return false;
		int x = (int) ev.getX(), y = (int) ev.getY(), cur = GetPositionForID(dragId, true);
		switch (ev.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			int pos = getObject().pointToPosition(x, y);
			if (pos >= 0 && pos < rows().size() && rows().get(pos).index >= 0 && rows().get(pos).s == rows().get(cur).s)
				moveTo(cur, pos);
			break;
		case MotionEvent.ACTION_UP:
			dragging = false;
			ConcreteViewWrapper w = new ConcreteViewWrapper();
			View row = getObject().getChildAt(cur - getObject().getFirstVisiblePosition());
			if (row != null)
				w.setObject(row);
			changed();
			ba.raiseEvent(getObject(), eventName + "_dropped", w, x, y);
			break;
		case MotionEvent.ACTION_CANCEL:
			CancelDrag();
			break;
		}
		return true;
	}

	private boolean cellEvent(String event, View view, int position) {
		if (dragging || position < 0 || position >= rows().size())
			return false;
		Entry e = rows().get(position);
		if (e.index < 0 || !layoutOf(e).clickable)
			return false;
		Row r = view != null && view.getTag() instanceof Row ? (Row) view.getTag() : null;
		int cell = 0;
		if (r != null)
			for (int i = 0; i < r.cells.length; i++) {
				BALayout.LayoutParams p = (BALayout.LayoutParams) r.cells[i].getObject().getLayoutParams();
				if (lastX - view.getLeft() >= p.left && lastX - view.getLeft() < p.left + p.width)
					cell = i;
			}
		PanelWrapper panel = r != null ? r.cells[cell] : new PanelWrapper();
		ba.raiseEvent(getObject(), eventName + event, e.id(), (byte) cell, position, panel);
		return true;
	}
}
