/*
 * Shows the attachments being added to a message: link attachments as a column of cards, followed
 * by media attachments in a horizontal lazy row. It gets an AttachmentViewModel from the current
 * ViewModelStoreOwner, launches a MessageAttachmentEffect keyed on the new attachment list, and
 * collects the view model's state flow, which starts from null. The layout is a Column nested
 * inside another Column, written out as Composer calls, so every start group or node call must be
 * closed by its end call in reverse order. A spacer separates links from media only when both
 * lists are non-empty. The row content stays remembered until the state or the removal callback
 * changes.
 */
package org.welraria.mobile.chat.ui.attachments

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.columnMeasurePolicy
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Card
import androidx.compose.runtime.Applier
import androidx.compose.runtime.Composer
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SkippableUpdater
import androidx.compose.runtime.Updater
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.invalidApplier
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.sourceInformationMarkerEnd
import androidx.compose.runtime.sourceInformationMarkerStart
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import androidx.compose.runtime.internal.composableLambda
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.materializerOf
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalViewConfiguration
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import io.getstream.chat.android.client.models.Attachment
import org.welraria.mobile.compose.theme.AppTheme

/**
 * This is a singleton composable with the Function5 shape the Compose runtime calls, where the
 * composer and the int of change flags follow the three real arguments.
 */
internal object MessageAttachmentContent : Function5<Modifier, List<Attachment>, (Attachment) -> Unit, Composer, Int, Unit> {
    override fun invoke(
        modifier: Modifier,
        newAttachments: List<Attachment>,
        onAttachmentRemoved: (Attachment) -> Unit,
        composer: Composer,
        i: Int
    ) {
        // A trace section is opened only while a trace is recording, and the matching
        // traceEventEnd at the end runs under the same check.
        if (isTraceInProgress()) {
            traceEventStart(
                -1099066559,
                i,
                -1,
                "org.welraria.mobile.chat.ui.attachments.ComposableSingletons\$MessageAttachmentFactoryKt.lambda-2.<anonymous> (MessageAttachmentFactory.kt:71)"
            )
        }
        // This replaceable group wraps only the view model lookup and is closed right after it, so
        // the lookup's slots stay apart from the layout that follows.
        composer.startReplaceableGroup(1729797275)
        sourceInformation(composer, "CC(viewModel)P(3,2,1)*80@3834L7,90@4209L68:ViewModel.kt#3tja67")
        // If no ViewModelStoreOwner is in composition, the call fails with IllegalStateException
        // instead of going on without a view model.
        val owner = LocalViewModelStoreOwner.getCurrent(composer, 6)
            ?: throw IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
        // Owners that have a default factory supply its creation extras, and any other owner falls
        // back to CreationExtras.Empty.
        val extras = if (owner is HasDefaultViewModelProviderFactory) owner.defaultViewModelCreationExtras else CreationExtras.Empty
        // The view model is looked up by class in the owner's store with no key and the default
        // factory, so recompositions under the same owner get the same instance.
        val viewModel = viewModel(
            AttachmentViewModel::class.java,
            owner,
            null,
            null,
            extras,
            composer,
            36936,
            0
        ) as AttachmentViewModel
        composer.endReplaceableGroup()
        // The effect is keyed on newAttachments, so it launches on first composition and is
        // cancelled and relaunched only when a list that is not equal is passed, not on every
        // recomposition.
        LaunchedEffect(
            newAttachments,
            MessageAttachmentEffect(viewModel, newAttachments, null),
            composer,
            72
        )
        //  collect the result from the view model
        val state = viewModel.state.collectAsState(null, composer, 8, 1)
        //  display the results
        composer.startReplaceableGroup(-483455358)
        // The outer column holds the inner card column, the optional spacer and the media row,
        // with top arrangement and start alignment.
        sourceInformation(composer, "CC(Column)P(2,3,1)77@3913L61,78@3979L133:Column.kt#2w3rfo")
        val outerModifier: Modifier = Modifier
        val outerPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        sourceInformation(composer, "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh")
        sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
        // Density, layout direction and view configuration are read from composition locals and
        // written onto the node below, so a change in any of them reaches the node.
        val outerDensity = composer.consume(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
        val outerDirection = composer.consume(LocalLayoutDirection)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
        val outerConfiguration = composer.consume(LocalViewConfiguration)
        sourceInformationMarkerEnd(composer)
        val outerConstructor = ComposeUiNode.Constructor
        val outerMaterializer = materializerOf(outerModifier)
        // The layout node needs an applier, and anything else stops composition through
        // invalidApplier.
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        // A node is created only while inserting, that is on first composition, and later
        // recompositions reuse the existing node.
        if (composer.inserting) {
            composer.createNode(outerConstructor)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val outerUpdater = Updater<ComposeUiNode>(composer)
        // Updater.set writes a property only when inserting or when the value differs from the one
        // remembered for this node.
        outerUpdater.set(outerPolicy, ComposeUiNode.SetMeasurePolicy)
        outerUpdater.set(outerDensity, ComposeUiNode.SetDensity)
        outerUpdater.set(outerDirection, ComposeUiNode.SetLayoutDirection)
        outerUpdater.set(outerConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        outerMaterializer(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        sourceInformationMarkerStart(composer, 276693704, "C79@4027L9:Column.kt#2w3rfo")
        // The inner column holds only the link cards, so they stack vertically above the media row
        // in the outer column.
        composer.startReplaceableGroup(-483455358)
        sourceInformation(composer, "CC(Column)P(2,3,1)77@3913L61,78@3979L133:Column.kt#2w3rfo")
        val innerModifier: Modifier = Modifier
        val innerPolicy = columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
        composer.startReplaceableGroup(-1323940314)
        sourceInformation(composer, "C(Layout)P(!1,2)74@2915L7,75@2970L7,76@3029L7,77@3041L460:Layout.kt#80mrfh")
        sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
        val innerDensity = composer.consume(LocalDensity)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
        val innerDirection = composer.consume(LocalLayoutDirection)
        sourceInformationMarkerEnd(composer)
        sourceInformationMarkerStart(composer, 2023513938, "C:CompositionLocal.kt#9igjgp")
        val innerConfiguration = composer.consume(LocalViewConfiguration)
        sourceInformationMarkerEnd(composer)
        val innerConstructor = ComposeUiNode.Constructor
        val innerMaterializer = materializerOf(innerModifier)
        if (composer.applier !is Applier<*>) {
            invalidApplier()
        }
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(innerConstructor)
        } else {
            composer.useNode()
        }
        composer.disableReusing()
        val innerUpdater = Updater<ComposeUiNode>(composer)
        innerUpdater.set(innerPolicy, ComposeUiNode.SetMeasurePolicy)
        innerUpdater.set(innerDensity, ComposeUiNode.SetDensity)
        innerUpdater.set(innerDirection, ComposeUiNode.SetLayoutDirection)
        innerUpdater.set(innerConfiguration, ComposeUiNode.SetViewConfiguration)
        composer.enableReusing()
        innerMaterializer(SkippableUpdater(composer), composer, 0)
        composer.startReplaceableGroup(2058660585)
        sourceInformationMarkerStart(composer, 276693704, "C79@4027L9:Column.kt#2w3rfo")
        // One card per link attachment
        composer.startReplaceableGroup(871939677)
        // Each link attachment gets one Card in list order, and its index is passed along with it
        // to the card content; with no link attachments the inner column stays empty.
        state.value.linkAttachments.forEachIndexed { index, attachment ->
            Card(
                null,
                null,
                null,
                null,
                null,
                composableLambda(
                    composer,
                    2018711169,
                    true,
                    LinkAttachmentCardContent(attachment, onAttachmentRemoved, index)
                ),
                composer,
                196608,
                31
            )
        }
        // These end calls close, in reverse order, the loop group, the content marker, the inner
        // content group, the inner node, the Layout group and the inner Column group.
        composer.endReplaceableGroup()
        sourceInformationMarkerEnd(composer)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // Separate links from media only when both are present
        composer.startReplaceableGroup(871940494)
        // For example, two links and no media show no spacer, while one link and one photo get a
        // spacer of height distance40 between the card column and the row.
        if (state.value.linkAttachments.isNotEmpty() && state.value.mediaAttachments.isNotEmpty()) {
            Spacer(Modifier.height(AppTheme.getAppSizes(composer, 6).distance40), composer, 0)
        }
        composer.endReplaceableGroup()
        // The row takes the full width and spaces its items by the theme's distance20.
        val rowModifier = Modifier.fillMaxWidth()
        val horizontalArrangement = Arrangement.spacedBy(AppTheme.getAppSizes(composer, 6).distance20)
        composer.startReplaceableGroup(511388516)
        sourceInformation(composer, "CC(remember)P(1,2):Composables.kt#9igjgp")
        // It uses or rather than ||, so both changed calls always run and each keeps its slot in
        // the composition from one pass to the next.
        val changed = composer.changed(state) or composer.changed(onAttachmentRemoved)
        var rowContent = composer.rememberedValue()
        // A new row content is built on first composition, when the Empty sentinel comes back, or
        // after state or the callback changed; otherwise LazyRow gets the remembered object.
        if (changed || rowContent === Composer.Empty) {
            rowContent = MediaAttachmentsRowContent(state, onAttachmentRemoved)
            composer.updateRememberedValue(rowContent)
        }
        composer.endReplaceableGroup()
        // The unchecked cast holds because MediaAttachmentsRowContent implements Function1 from
        // LazyListScope to Unit.
        @Suppress("UNCHECKED_CAST")
        LazyRow(
            rowModifier,
            null,
            null,
            false,
            horizontalArrangement,
            null,
            null,
            false,
            rowContent as (LazyListScope) -> Unit,
            composer,
            6,
            238
        )
        // These end calls close, in order, the outer Column's content marker, its content group,
        // its node, its Layout group and its Column group.
        sourceInformationMarkerEnd(composer)
        composer.endReplaceableGroup()
        composer.endNode()
        composer.endReplaceableGroup()
        composer.endReplaceableGroup()
        // The trace section opened at the start is closed under the same check.
        if (isTraceInProgress()) {
            traceEventEnd()
        }
    }
}
