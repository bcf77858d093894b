/*
 * Shows ProfileListData rows in a RecyclerView. setProfiles diffs the old list against the new
 * one, swaps the backing list and dispatches the changes. Each view holder then binds a row's
 * name, subline, highlight colour, pulse animation, icon and click handlers. A long press hands
 * the row to whatever callback setOnDeleteCallback installed.
 */
package de.priviza.app.satellite.settings.profiles

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.appcompat.content.res.AppCompatResources
import de.priviza.app.satellite.R
import de.priviza.app.satellite.databinding.ProfileItemBinding

class ProfileListAdapter(
    private val context: Context
) : RecyclerView.Adapter<ProfileListAdapter.ProfileViewHolder>() {

    /**
     * The default does nothing, so a long press has no effect until setOnDeleteCallback is called.
     */
    private var onDeleteCallback: (ProfileListData) -> Unit = { }

    private val profiles = mutableListOf<ProfileListData>()

    override fun getItemCount(): Int = profiles.size

    init {
        // Requires getItemId to give each row a steady id across updates.
        setHasStableIds(true);
    }

    /**
     * The id is the creation time plus the name's Int hash widened to Long. For example, created
     * 1000 with a name hash of 5 gives 1005, and a negative hash lowers the sum.
     */
    override fun getItemId(position: Int): Long = profiles.get(position).let{
        return@let it.created + it.name.hashCode();
    }

    fun setOnDeleteCallback(callback: (ProfileListData) -> Unit) {
        onDeleteCallback = callback
    }

    inner class ProfileDiffCallback(
        private val oldProfiles: List<ProfileListData>,
        private val newProfiles: List<ProfileListData>
    ) : DiffUtil.Callback() {

        override fun getOldListSize() = oldProfiles.size

        override fun getNewListSize() = newProfiles.size

        /**
         * Rows are matched by id. Their contents are compared by the data class hashCode, which
         * covers every constructor property, including the two callbacks.
         */
        override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldProfiles[oldItemPosition].id == newProfiles[newItemPosition].id

        override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int) =
            oldProfiles[oldItemPosition].hashCode() == newProfiles[newItemPosition].hashCode()

    }

    fun setProfiles(newProfile: List<ProfileListData>) {
        // The diff must be computed before profiles is cleared. The callback holds this same list,
        // so clearing first would leave it comparing the new list with itself.
        val diffResult = DiffUtil.calculateDiff(ProfileDiffCallback(oldProfiles = profiles, newProfiles = newProfile))

        profiles.clear()
        profiles.addAll(newProfile)
        // Dispatched only after the list is replaced, so rebinds triggered by the updates read the
        // new rows.
        diffResult.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bindProfile(profiles[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        return ProfileViewHolder(
            context,
            ProfileItemBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            )
        )
    }

    inner class ProfileViewHolder(
        private val context: Context,
        private val binding: ProfileItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bindProfile(profile: ProfileListData) {
            // Listeners are set again on every bind because holders are reused, so each click
            // captures the profile currently bound.
            binding.root.setOnLongClickListener {
                onDeleteCallback.invoke(profile)
                // Returning true consumes the long press.
                true;
            }
            binding.profileHeadline.text = profile.name;
            // enabled only chooses the subline text; active separately drives the icon state,
            // colour and pulse below.
            if(profile.enabled) {
                binding.profileSubline.text = profile.sublineWhenActive;
            }else{
                binding.profileSubline.text = profile.sublineWhenInactive;
            }

            if(profile.active){
                binding.profileIcon.isActivated = true;
                binding.profileSubline.setTextColor(context.getColor(R.color.orangish));
                binding.pulseContainer.visibility = View.VISIBLE;
                binding.pulseContainer.initPulseAnimator();
            }else{
                binding.profileIcon.isActivated = false
                binding.profileSubline.setTextColor(context.getColor(R.color.default_text_color));
                // The animation is stopped before the pulse is hidden, since a reused holder may
                // still be running it from an active row.
                binding.pulseContainer.stopDotAnimation();
                binding.pulseContainer.visibility = View.GONE;
            }

            val drawable: Drawable? = AppCompatResources.getDrawable(context, profile.icon.drawableId)
            // If no drawable is found, the view keeps whatever image it already had.
            if (drawable != null) {
                binding.profileIcon.setImageDrawable(drawable)
            }

            binding.gotoIconClickProxy.setOnClickListener {
                // A null callback makes the tap a no-op.
                profile.onOpenDetail?.invoke()
            }

            binding.root.setOnClickListener {
                profile.onSelect?.invoke()
            }
        }

    }

}
