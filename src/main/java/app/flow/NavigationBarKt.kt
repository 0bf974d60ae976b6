/*
 * Draws a bottom navigation bar: a translucent pill with three tab buttons, an indicator that
 * slides behind the selected one, and a separate button beside the pill. Each tab button measures
 * its root position and reports it with its tab, both on click and, while selected, after every
 * layout. NavigationBar stores that position as the indicator target and forwards it to its
 * caller. The side button reports a null tab with its own x and never moves the indicator.
 */
package app.flow

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.spring
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInRoot
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.lifecycle.MutableLiveData
import theme.AppColors.accent as AccentColor
import theme.AppColors.highlight as HighlightColor
import app.grass.CategoryAction
import app.grass.rememberCorner as cornerShape
import app.ui.firstTab
import app.grass.onClickModifier as noRippleClickable
import app.grass.screenWidthDp
import app.ui.secondTab
import app.ui.thirdTab

/**
 * Optional starting (x, y) for the indicator. It is read only once per NavigationBar, inside
 * remember, so later values don't move an indicator that is already shown.
 */
var cornerRadii = MutableLiveData<Pair<Dp, Dp>>()
var initialized = false

/** The navigation bar's room at the bottom (55 dp tall, 55 dp above the bottom): the tabs' lists end above it. */
val navigationBarRoom = PaddingValues(bottom = 110.dp)

@Composable
fun NavigationBar(currentTab: CategoryAction, onClick: (CategoryAction?, Dp, Dp) -> Unit) {
    val screenWidth = screenWidthDp()
    // Start from the stored indicator position, or from the middle of the screen.
    val singleOffset = remember {
        mutableStateOf(
            if (cornerRadii.value != null) cornerRadii.value!!
            else Pair((screenWidth / 2).dp, 0.dp)
        )
    }
    // Only x is animated. A damping ratio below 1 lets the indicator overshoot slightly before it
    // settles, while the y from singleOffset applies at once.
    val barOffset = animateDpAsState(singleOffset.value.first, spring(dampingRatio = 0.75f), label = "")
    // Root x of the side button, in dp despite the name. It is refreshed on each layout and sent
    // when that button is tapped.
    val offsetPx = remember { mutableStateOf(0.dp) }
    val density = LocalDensity.current

    // Used as the bottom padding, the bar height and the indicator width. Padding 55 plus height
    // 55 gives the 110 dp that navigationBarRoom reserves.
    val baseHeight = 55

    Box(
        modifier = Modifier
            .fillMaxSize()
            .padding(bottom = (baseHeight).dp),
        contentAlignment = Alignment.BottomCenter
        ) {
        Box(
            modifier = Modifier.fillMaxWidth()
        ) {
            // Bar background
            Box(
                modifier = Modifier
                    .align(Alignment.Center)
                    .offset(x = (-35.5).dp)
                    .height((baseHeight).dp)
                    .width(199.dp)
                    .clip(cornerShape(90f))
                    .background(AccentColor.copy(alpha = 0.15f))
                    .noRippleClickable {}
                    .padding(7.dp)
            ) {}

            // Selection indicator, shown once it has an offset
            if (barOffset.value != 0.dp) {
                // At 40 dp by 55 dp it matches a NavigationButton's size, so at the reported x it
                // covers the selected button.
                Box(
                    modifier = Modifier
                        .offset(barOffset.value, singleOffset.value.second)
                        .height(40.dp)
                        .width((baseHeight).dp)
                        .clip(cornerShape(90f))
                        .background(AccentColor)
                ) {}
            }

            // Holds the 199 dp pill, a 10 dp spacer and the 60 dp side button, 269 dp in all.
            // Centered, the pill's middle lands 134.5 - 99.5 = 35 dp left of center, which is why
            // the background above is shifted left by about that much.
            Row(
                modifier = Modifier.align(Alignment.Center),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Three 55 dp buttons and two 10 dp spacers take 185 dp. With 7 dp of padding on
                // each side, that is exactly the 199 dp width.
                Row(
                    modifier = Modifier
                        .height((baseHeight).dp)
                        .width(199.dp)
                        .clip(cornerShape(90f))
                        .noRippleClickable {}
                        .padding(7.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // Each tab's callback first sets the indicator target and then forwards the
                    // tab and position to the caller. The three calls differ only in the tab.
                    NavigationButton(
                        navigationButton = firstTab,
                        selected = currentTab == firstTab,
                        onClick = { tab, x, y ->
                            singleOffset.value = Pair(x, y)
                            onClick(tab, x, y)
                        }
                    )
                    Spacer(
                        modifier = Modifier
                            .width((10).dp)
                    )
                    NavigationButton(
                        navigationButton = secondTab,
                        selected = currentTab == secondTab,
                        onClick = { tab, x, y ->
                            singleOffset.value = Pair(x, y)
                            onClick(tab, x, y)
                        }
                    )
                    Spacer(
                        modifier = Modifier
                            .width((10).dp)
                    )
                    NavigationButton(
                        navigationButton = thirdTab,
                        selected = currentTab == thirdTab,
                        onClick = { tab, x, y ->
                            singleOffset.value = Pair(x, y)
                            onClick(tab, x, y)
                        }
                    )
                }
                Spacer(
                    modifier = Modifier
                        .width((10).dp)
                )

                // Its root x is captured on every layout so that a tap can report where it is.
                // Unlike the tabs, it leaves singleOffset untouched, and its y is always sent as 0
                // dp.
                Box(
                    modifier = Modifier
                        .height(45.dp)
                        .width(60.dp)
                        .clip(cornerShape(90f))
                        .background(AccentColor.copy(alpha = 0.15f))
                        .onGloballyPositioned { coordinates ->
                            offsetPx.value = with(density) { coordinates.positionInRoot().x.toDp() }
                        }
                        .clickable {
                            onClick(null, offsetPx.value, 0.dp)
                        }
                        .padding((7).dp),
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        painter = painterResource(2131230874),
                        contentDescription = "",
                        modifier = Modifier.size((25).dp),
                        tint = AccentColor
                    )
                }
            }
        }
    }
}

/**
 * Draws one 40 by 55 dp tab button whose icon and tint depend on selection, and reports the
 * button's root position through onClick.
 */
@Composable
fun NavigationButton(navigationButton: CategoryAction, selected: Boolean, onClick: (CategoryAction, Dp, Dp) -> Unit) {
    // firstTab, and any tab other than secondTab, switch icons with selection. secondTab shows the
    // same icon either way.
    val iconRes = if (navigationButton == firstTab)
        if (selected) 2131230947 else 2131230948
    else if (navigationButton == secondTab) 2131231066
    else if (selected) 2131231063 else 2131231064
    // Plain locals shared by the two lambdas below: the layout callback writes the button's root x
    // and y in dp, and a click sends whatever was written last.
    var pressed = remember { 0.dp }
    var tapped = remember { 0.dp }
    val context = LocalDensity.current

    Box(
        modifier = Modifier
            .height((40).dp)
            .width((55).dp)
            .clip(cornerShape(90f))
            .noRippleClickable {
                onClick(navigationButton, pressed, tapped)
            }
            .padding((7).dp)
            .onGloballyPositioned { coordinates ->
                with(context) {
                    pressed = coordinates.positionInRoot().x.toDp()
                    tapped = coordinates.positionInRoot().y.toDp()
                }
                // While the button is selected, every layout pass reports its position, so the
                // indicator reaches it without a tap. The caller's onClick is also invoked on each
                // such pass.
                if (selected) {
                    onClick(navigationButton, pressed, tapped)
                }
            },
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(iconRes),
            contentDescription = "",
            modifier = Modifier.size((25).dp),
            tint = if (selected)
                HighlightColor
            else
                AccentColor.copy(alpha = 0.5f)
        )
    }
}
