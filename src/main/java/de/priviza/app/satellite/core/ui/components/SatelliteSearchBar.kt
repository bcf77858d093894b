/*
 * Wraps the Material 3 SearchBar with the app's surface colour and a focusable input field. The
 * same active flag and onActiveChange callback drive both the InputField's expanded state and the
 * SearchBar's own, so the field and the expanded panel never disagree. The caller owns that flag:
 * the bar only opens or closes once the caller writes the value reported through onActiveChange
 * back into active.
 */
package de.priviza.app.satellite.core.ui.components

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SearchBar
import androidx.compose.material3.SearchBarColors
import androidx.compose.material3.SearchBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Shape
import de.priviza.app.satellite.core.ui.theme.Cozy

/**
 * Search bar whose input field is reachable through focusRequester, so a screen can focus it as
 * soon as it opens. While active the bar expands and shows content below the field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SatelliteSearchBar(
    query: String,
    onQueryChange: (String) -> Unit,
    onSearch: (String) -> Unit,
    active: Boolean,
    focusRequester: FocusRequester,
    modifier: Modifier = Modifier,
    onActiveChange: (Boolean) -> Unit = {},
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    shape: Shape = SearchBarDefaults.inputFieldShape,
    colors: SearchBarColors = SearchBarDefaults.colors(containerColor = Cozy.color.surface),
    content: @Composable ColumnScope.() -> Unit,
) {
    // The focus requester is attached only to the inner input field, not to the outer bar.
    // colors.inputFieldColors comes from the same SearchBarColors, so one colors argument styles
    // both the container and the field. The default changes only containerColor, setting it to
    // Cozy surface.
    SearchBar(
        inputField = {
            SearchBarDefaults.InputField(
                query = query,
                onQueryChange = onQueryChange,
                onSearch = onSearch,
                expanded = active,
                onExpandedChange = onActiveChange,
                modifier = Modifier.focusRequester(focusRequester),
                placeholder = placeholder,
                leadingIcon = leadingIcon,
                trailingIcon = trailingIcon,
                colors = colors.inputFieldColors,
            )
        },
        expanded = active,
        onExpandedChange = onActiveChange,
        modifier = modifier,
        shape = shape,
        colors = colors,
        content = content,
    )
}
