/*
 * Shows the premium store: a scrolling column with a title and close link, one card per product,
 * and a purchase status line at the end. Prices and purchase state sit in local Compose state,
 * seeded from BillingManager and overwritten by a polling loop, so the cards and status line pick
 * up new values on recomposition. The buy handler is built once per billing object and shared by
 * every button. Each press first records that a purchase was tried, which gates the failure
 * message.
 */
package app.billing

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.applist.MultiActionLambda
import app.dispatch.ListUtils
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.LocalContext
import c6.lowered
import com.calbetix.touchgrass.ui.MainActivity
import app.grass.rememberCorner
import kotlinx.coroutines.delay
import theme.AppColors

/**
 * The store: each product with the price the store gave (BillingManager.entitlementState, filled by
 * PriceRetryTask), its offer, its perks and its buy button, which starts the purchase flow
 * (MultiActionLambda op 20). The prices and the purchase state are read again every half second,
 * since BillingManager replaces their LiveData objects.
 */
@Composable
fun StoreScreen(billing: BillingManager, onClose: () -> Unit) {
    // orEmpty turns a null LiveData value into an empty map, so each price lookup below falls back
    // to the loading text.
    var prices by remember { mutableStateOf(BillingManager.entitlementState.value.orEmpty()) }
    var purchaseState by remember { mutableStateOf(BillingManager.acknowledgeState.value) }
    // tried stays false until a buy button is pressed, so a -1 state already present on entry
    // shows no failure text.
    var tried by remember { mutableStateOf(false) }
    // Keyed on Unit, the loop starts once when the screen enters composition and is cancelled when
    // it leaves; delay is its suspension point.
    LaunchedEffect(Unit) {
        while (true) {
            prices = BillingManager.entitlementState.value.orEmpty()
            purchaseState = BillingManager.acknowledgeState.value
            delay(500L)
        }
    }
    // Keyed on billing, the handler and its two false states survive recomposition and are rebuilt
    // only for a different billing object.
    val buy = remember(billing) { MultiActionLambda(billing, mutableStateOf(false), mutableStateOf(false), 20) }
    Column(Modifier.fillMaxSize().background(AppColors.background).verticalScroll(rememberScrollState()).padding(15.dp)) {
        Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("Touch Grass Premium", color = AppColors.accent, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text("Close", color = AppColors.foreground, modifier = Modifier.clickable(onClick = onClose).padding(5.dp))
        }
        for (product in billing.products) {
            Spacer(Modifier.height(10.dp))
            Column(Modifier.fillMaxWidth().clip(rememberCorner(15f)).background(AppColors.card).padding(10.dp)) {
                Text(product.name, color = AppColors.foreground, fontSize = 18.sp, fontWeight = FontWeight.Bold)
                // The offer keyed by this product's pending purchase entry comes first, then the
                // offer keyed by the product id; with neither, no offer line is drawn.
                val offer = billing.offersById[BillingManager.pendingPurchases[product.id]] ?: billing.offersById[product.id]
                if (offer != null) Text(offer, color = AppColors.accent)
                for (perk in product.perks) Text("• $perk", color = AppColors.foreground)
                Spacer(Modifier.height(7.dp))
                Button(onClick = { tried = true; buy.invoke(product) }, modifier = Modifier.fillMaxWidth()) {
                    Text(prices[product.id]?.let { "Buy for $it" } ?: "Loading price…")
                }
            }
        }
        Spacer(Modifier.height(10.dp))
        // A state of 1 wins over the failure text; any other value, including null, shows nothing.
        when {
            purchaseState == 1 -> Text("Thank you! Your purchase is active.", color = AppColors.accent)
            tried && purchaseState == -1 -> Text("The purchase was not completed.", color = AppColors.foreground)
        }
    }
}

/** The store in the compiled form ComposeRecomposeWrapper calls (ListUtils.Content): the activity's store; [content] closes it. */
fun ListUtils.Content(content: () -> Unit, composer: Composer, changed: Int) = lowered(composer) {
    // The context must be MainActivity or the cast throws; its dataSyncManager is the billing
    // object and content becomes onClose.
    StoreScreen((LocalContext.current as MainActivity).dataSyncManager, content)
}
