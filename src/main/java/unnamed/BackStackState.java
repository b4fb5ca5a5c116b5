/*
 * Captures a TransactionRecord in a form that can pass through a Parcel. Each op is flattened into
 * six ints, a fragment tag and two state ordinals, stored in parallel arrays, and the record's
 * other fields are copied across. writeToParcel and the Parcel constructor handle the same fields
 * in the same order.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Parcelable snapshot of a TransactionRecord. writeToParcel and the Parcel constructor must keep
 * exactly the same field order.
 */
public final class BackStackState implements Parcelable {
	public static final Parcelable.Creator<BackStackState> CREATOR = new IndexedCreator(4);
	/**
	 * For op i, opData[6i] is the command and 6i+1 is expanded as 1 or 0, followed by enterAnim,
	 * exitAnim, popEnterAnim and popExitAnim.
	 */
	public final int[] opData;
	public final ArrayList<String> fragmentTags;
	/**
	 * Indexed by op, these hold Enum.ordinal() of each op's previous and current state.
	 */
	public final int[] previousStateOrdinals;
	public final int[] currentStateOrdinals;
	public final int transitionStyle;
	public final String name;
	public final int breadCrumbTitleRes;
	public final int breadCrumbShortTitleRes;
	public final CharSequence breadCrumbTitle;
	public final int breadCrumbShortTitle;
	public final CharSequence breadCrumbShortTitleText;
	public final ArrayList<String> sharedElementSourceNames;
	public final ArrayList<String> sharedElementTargetNames;
	public final boolean addToBackStack;

	public BackStackState(TransactionRecord record) {
		// numOps fixes the size of all the per-op arrays; a record with zero ops gives empty
		// arrays.
		int numOps = record.ops.size();
		// Six ints per op, so two ops give an array of 12.
		this.opData = new int[numOps * 6];
		// Only records already on the back stack can be captured. Any other record fails here.
		if (!record.onBackStack) {
			ErrorUtils.fail("Not on back stack");
			// If fail returns normally, throw null still ends the constructor with a
			// NullPointerException.
			throw null;
		} else {
			this.fragmentTags = new ArrayList(numOps);
			this.previousStateOrdinals = new int[numOps];
			this.currentStateOrdinals = new int[numOps];
			// pos is the next free slot in opData; after op i it equals 6*(i+1), for example 12
			// after the second op.
			int pos = 0;

			// Each op is flattened into six consecutive ints.
			for(int i = 0; i < numOps; ++i) {
				TransactionOp op = (TransactionOp)record.ops.get(i);
				this.opData[pos++] = op.command;
				BaseFragment fragment = op.fragment;
				ArrayList<String> tags = this.fragmentTags;
				String tag;
				if (fragment != null) {
					BaseFragment f = op.fragment;
					tag = f.identifier;
				} else {
					// Ops without a fragment store a null tag, which keeps fragmentTags aligned
					// with the op index.
					tag = null;
				}

				tags.add(tag);
				// The boolean is stored as 1 or 0 so that it fits the int array.
				this.opData[pos++] = op.expanded ? 1 : 0;
				this.opData[pos++] = op.enterAnim;
				this.opData[pos++] = op.exitAnim;
				this.opData[pos++] = op.popEnterAnim;
				this.opData[pos++] = op.popExitAnim;
				// Enum ordinals are saved, so reordering those enum constants changes how stored
				// snapshots are read back.
				this.previousStateOrdinals[i] = op.previousState.ordinal();
				this.currentStateOrdinals[i] = op.currentState.ordinal();
			}

			this.transitionStyle = record.transitionStyle;
			// name may be null; writeString and readString carry a null through the parcel.
			this.name = record.name;
			this.breadCrumbTitleRes = record.breadCrumbTitleRes;
			this.breadCrumbShortTitleRes = record.breadCrumbShortTitleRes;
			this.breadCrumbTitle = record.breadCrumbTitle;
			this.breadCrumbShortTitle = record.breadCrumbShortTitle;
			this.breadCrumbShortTitleText = record.breadCrumbShortTitleText;
			// These lists are stored by reference, not copied.
			this.sharedElementSourceNames = record.sharedElementSourceNames;
			this.sharedElementTargetNames = record.sharedElementTargetNames;
			this.addToBackStack = record.addToBackStack;
		}
	}
	public BackStackState(Parcel p) {
		this.opData = p.createIntArray();
		// writeIntArray and writeStringList mark a null, and the matching create calls return
		// null, so null arrays and lists survive the round trip.
		this.fragmentTags = p.createStringArrayList();
		this.previousStateOrdinals = p.createIntArray();
		this.currentStateOrdinals = p.createIntArray();
		this.transitionStyle = p.readInt();
		this.name = p.readString();
		this.breadCrumbTitleRes = p.readInt();
		this.breadCrumbShortTitleRes = p.readInt();
		// CharSequence fields are read with the creator that pairs with TextUtils.writeToParcel on
		// the write side.
		Parcelable.Creator<CharSequence> cc = TextUtils.CHAR_SEQUENCE_CREATOR;
		this.breadCrumbTitle = cc.createFromParcel(p);
		// breadCrumbShortTitle is an int placed between the two CharSequences, matching the order
		// in writeToParcel.
		this.breadCrumbShortTitle = p.readInt();
		this.breadCrumbShortTitleText = cc.createFromParcel(p);
		this.sharedElementSourceNames = p.createStringArrayList();
		this.sharedElementTargetNames = p.createStringArrayList();
		// addToBackStack is stored as an int, with 1 for true and 0 for false.
		this.addToBackStack = p.readInt() != 0;
	}

	public final int describeContents() {
		// Returns 0 because the contents carry no file descriptors.
		return 0;
	}

	public final void writeToParcel(Parcel p, int flags) {
		p.writeIntArray(this.opData);
		p.writeStringList(this.fragmentTags);
		p.writeIntArray(this.previousStateOrdinals);
		p.writeIntArray(this.currentStateOrdinals);
		p.writeInt(this.transitionStyle);
		p.writeString(this.name);
		p.writeInt(this.breadCrumbTitleRes);
		p.writeInt(this.breadCrumbShortTitleRes);
		// TextUtils.writeToParcel can keep text styling spans, which writeString would drop.
		TextUtils.writeToParcel(this.breadCrumbTitle, p, 0);
		p.writeInt(this.breadCrumbShortTitle);
		TextUtils.writeToParcel(this.breadCrumbShortTitleText, p, 0);
		p.writeStringList(this.sharedElementSourceNames);
		p.writeStringList(this.sharedElementTargetNames);
		p.writeInt(this.addToBackStack ? 1 : 0);
	}
}
