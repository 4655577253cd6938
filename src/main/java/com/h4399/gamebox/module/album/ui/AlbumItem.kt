/*
 * Draws one album card for an album list in Jetpack Compose. AlbumListCommonItem lays out an
 * optional selection checkbox, a 121dp cover holding the title, game icons and an optional delete
 * icon, and a footer row. The card, AlbumGameIconList, AlbumListItemBackground and
 * AlbumListItemBottom all read the same AlbumInfoEntity. In edit mode a tap flips entity.isSelect
 * and reports the entity to the click listener; otherwise it routes to one of two detail screens,
 * depending on whether userId is empty. Cover and avatar images load through Coil with the ambient
 * ImageLoader, and the avatar request carries a User-Agent header from getUserAgent.
 */
package com.h4399.gamebox.module.album.ui

import android.text.TextUtils
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredWidthIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.LocalImageLoader
import coil.compose.rememberImagePainter
import coil.request.CachePolicy
import coil.request.ImageRequest
import coil.size.PixelSize
import coil.size.Scale
import coil.transform.CircleCropTransformation
import coil.transform.RoundedCornersTransformation
import com.h4399.gamebox.R
import com.h4399.gamebox.app.core.user.H5UserManager
import com.h4399.gamebox.app.router.RouterHelper
import com.h4399.gamebox.data.entity.album.AlbumInfoEntity
import com.h4399.gamebox.utils.DataConvertUtils
import com.h4399.gamebox.utils.UserInfoUtils
import com.h4399.robot.tools.AppProxyUtils
import com.h4399.robot.tools.DeviceUtils
import com.h4399.robot.tools.ObjectUtils
import com.h4399.robot.tools.ScreenUtils
import com.h4399.robot.tools.StringUtils
import okhttp3.Headers

@Composable
fun AlbumListItemPreview() {
}

/**
 * Renders one album row, where editMode switches between selection taps and navigation taps. The
 * delete icon appears only when ownerUid is the current account and isCreate is true. block
 * receives delete taps and listener receives selection taps; when either is null, that tap changes
 * only local state or nothing.
 */
@Composable
fun AlbumListCommonItem(
    entity: AlbumInfoEntity,
    editMode: Boolean = false,
    ownerUid: String? = null,
    isCreate: Boolean = false,
    block: AlbumItemDeleteListener? = null,
    listener: AlbumItemClickListener? = null
) {
    // remember is keyed on the entity and its isSelect, so the selection is read again when the
    // slot shows a different entity or the selection changes.
    var isSelectState by remember(entity, entity.isSelect) {
        mutableStateOf(entity.isSelect)
    }
    // Keyed on editMode, so a new mode passed by the caller replaces the remembered value; nothing
    // in this function writes it.
    val isEdit by remember(editMode) {
        mutableStateOf(editMode)
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(Color.Transparent)
            .clickable {
                if (isEdit) {
                    // The entity is updated before the listener is called, so the listener reads
                    // the new isSelect, while the local state recomposes the checkbox.
                    isSelectState = !isSelectState
                    entity.isSelect = isSelectState
                    listener?.onItemClick(entity)
                } else {
                    // Albums with an empty userId go to openAlbumCollectionDetail and the rest go
                    // to openAlbumDetail, both keyed by id; AlbumListItemBottom splits on the same
                    // test.
                    if (TextUtils.isEmpty(entity.userId)) {
                        RouterHelper.Album.openAlbumCollectionDetail(entity.id)
                    } else {
                        RouterHelper.Album.openAlbumDetail(entity.id)
                    }
                }
            },
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (isEdit) {
            AlbumCheckBox(isSelectState)
        }
        Spacer(modifier = Modifier.width(15.dp))
        // Screen width in pixels minus 100 is passed through ScreenUtils.px2dp, and the result is
        // then used as a dp minimum. For example, if px2dp returned 326 for a 1080 px screen, the
        // edit-mode card would require at least 326dp.
        val minCardWidth: Int = ScreenUtils.px2dp(
            AppProxyUtils.getContext(),
            (ScreenUtils.getScreenWidth(AppProxyUtils.getContext()) - 100).toFloat()
        )
        // In edit mode the card keeps at least minCardWidth dp even with the checkbox beside it. Outside edit
        // mode it takes whatever width the row leaves.
        val cardModifier = if (isEdit) {
            Modifier.requiredWidthIn(min = minCardWidth.dp)
        } else {
            Modifier.weight(1f)
        }
        Column(
            modifier = cardModifier
                .background(Color.White, shape = RoundedCornerShape(10.dp))
                .clip(shape = RoundedCornerShape(10.dp)),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The Box stacks its children in order: the cover image first, then the title and
            // icons, then the delete icon, so each later child draws over the cover.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .height(121.dp)
                    .clip(shape = RoundedCornerShape(10.dp)), contentAlignment = Alignment.TopStart
            ) {
                AlbumListItemBackground(entity.background)
                Column(
                    modifier = Modifier
                        .fillMaxWidth(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The title is white, single-line and ellipsized so it never pushes the icon
                    // row down.
                    Text(
                        text = entity.title,
                        modifier = Modifier
                            .padding(
                                start = 15.dp,
                                top = 13.dp,
                                end = 15.dp
                            ),
                        color = Color.White,
                        fontSize = 15.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1
                    )
                    // The hint appears only for an empty game list. AlbumGameIconList is still
                    // called in that case and draws a row with no items.
                    if (ObjectUtils.isEmpty(entity.gameInfoEntities)) {
                        Column(
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(top = 30.dp),
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = "暂未添加游戏(〃'▽'〃)",
                                color = Color.White,
                                fontSize = 12.sp
                            )
                        }
                    }
                    AlbumGameIconList(entity)
                }

                // Both conditions are needed for the icon. Its own clickable takes the tap, so a
                // delete tap goes to block rather than to the row's click handler.
                if (H5UserManager.getInstance().isCurrentAccount(ownerUid) && isCreate) {
                    Box(
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(top = 15.dp, end = 15.dp),
                        contentAlignment = Alignment.TopEnd
                    ) {
                        Image(
                            painter = painterResource(R.drawable.ic_album_delete_white),
                            contentDescription = "",
                            modifier = Modifier
                                .clickable {
                                    block?.onItemDelete(entity)
                                }
                        )
                    }
                }
            }
            // The footer sits under the cover inside the white rounded card column.
            AlbumListItemBottom(entity)
        }

        // Outside edit mode the card sits between two 15dp spacers. In edit mode the trailing
        // spacer is dropped and the card's required minimum width applies instead.
        if (!isEdit) {
            Spacer(modifier = Modifier.width(15.dp))
        }
    }
}

/**
 * Shows the checked or unchecked drawable for value. It has no click handling of its own, so
 * toggling happens only through the parent row.
 */
@Composable
fun AlbumCheckBox(value: Boolean) {
    Image(
        painter = painterResource(if (value) R.drawable.icon_check_box_hover else R.drawable.icon_check_box),
        contentDescription = null,
        modifier = Modifier
            .padding(
                start = 15.dp,
                top = 15.dp
            ),
        contentScale = ContentScale.Crop
    )
}

@Composable
fun AlbumGameIconList(entity: AlbumInfoEntity) {
    // With more games than shown, four icons are followed by a tile with the total count
    val maxCount = 4
    // The count tile is used only when more than four games exist and exactly four are in the
    // list. For example, gameCount 12 with four entities shows four icons plus "12款". gameCount 5
    // with four entities shows four icons plus "5款".
    if (entity.gameCount != null &&
        entity.gameCount.toInt() > maxCount &&
        entity.gameInfoEntities.size == maxCount
    ) {
        // Draws four icons and then one count tile. Indexing stays inside the list because the
        // condition above requires exactly four entries.
        LazyRow(
            modifier = Modifier
                .padding(
                    start = 15.dp,
                    top = 12.dp,
                    end = 15.dp
                )
        ) {
            items(maxCount) { index ->
                Image(
                    painter = rememberImagePainter(
                        data = entity.gameInfoEntities[index].icon,
                        builder = {
                            crossfade(true)
                            placeholder(R.drawable.icon_placeholder_album_game)
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(53.dp)
                        .clip(shape = RoundedCornerShape(12.dp))
                        .border(width = 1.dp, color = Color.White, shape = RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
                // The spacer is part of each icon item, so the fourth icon also has 8dp after it
                // before the count tile.
                Spacer(modifier = Modifier.width(8.dp))
            }
            item {
                Box(
                    modifier = Modifier
                        .size(53.dp)
                        .background(color = Color.White, shape = RoundedCornerShape(12.dp)),
                    contentAlignment = Alignment.Center
                ) {
                    Text(
                        "${entity.gameCount}款",
                        color = colorResource(id = R.color.color_normal_green)
                    )
                }
            }
        }
    } else {
        // Every entry in gameInfoEntities gets an icon. An empty list produces a row with no items
        // that still keeps its padding.
        LazyRow(
            modifier = Modifier
                .padding(
                    start = 15.dp,
                    top = 12.dp,
                    end = 15.dp
                )
        ) {
            items(entity.gameInfoEntities.size) { index ->
                Image(
                    painter = rememberImagePainter(
                        data = entity.gameInfoEntities[index].icon,
                        builder = {
                            crossfade(true)
                            placeholder(R.drawable.icon_placeholder_album_game)
                        }
                    ),
                    contentDescription = "",
                    modifier = Modifier
                        .size(53.dp)
                        .clip(shape = RoundedCornerShape(12.dp))
                        .border(width = 1.dp, color = Color.White, shape = RoundedCornerShape(12.dp)),
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}

/**
 * Loads the cover from background with Coil and draws it cropped to full width and 121dp height.
 * Placeholder, error and fallback all use the same default cover, so a loading, failed or null URL
 * shows that drawable.
 */
@Composable
fun AlbumListItemBackground(background: String?) {
    // The request is sized to getCoverWidth() by 121dp converted to pixels with the current
    // density and scaled with FILL; at density 3 the height is 363 px. Memory caching is enabled
    // for the request.
    val imageRequest = ImageRequest.Builder(LocalContext.current)
        .data(background)
        .transformations(RoundedCornersTransformation(10f))
        .crossfade(true)
        .placeholder(R.drawable.bg_album_cover_default)
        .error(R.drawable.bg_album_cover_default)
        .fallback(R.drawable.bg_album_cover_default)
        .scale(Scale.FILL)
        .size(PixelSize(getCoverWidth(), with(LocalDensity.current) { 121.dp.roundToPx() }))
        .memoryCachePolicy(CachePolicy.ENABLED)
        .build()
    // The ImageLoader comes from LocalImageLoader, so the request runs on whatever loader the
    // composition provides.
    val painter = rememberImagePainter(imageRequest,imageLoader = LocalImageLoader.current)

    Image(
        painter = painter,
        contentDescription = "",
        modifier = Modifier
            .fillMaxWidth()
            .height(121.dp)
            .clip(shape = RoundedCornerShape(10.dp)),
        contentScale = ContentScale.Crop
    )
}

/**
 * Builds the footer row. The left side is a date when userId is empty, and an avatar plus userName
 * otherwise. The right side shows hit and collect counts when review is 1, and a status label for
 * any other review value.
 */
@Composable
fun AlbumListItemBottom(entity: AlbumInfoEntity) {
    Row(
        modifier = Modifier
            .padding(
                start = 15.dp,
                end = 15.dp
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {
        if (TextUtils.isEmpty(entity.userId)) {
            // createdTime takes priority; updatedTime is shown only when createdTime is null.
            Text(
                text = entity.createdTime ?: entity.updatedTime,
                color = colorResource(R.color.font_album_hits),
                modifier = Modifier
                    .padding(top = 15.dp, bottom = 13.dp)
                    .weight(1f),
                fontSize = 10.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        } else {
            // The avatar URL is derived from userId by UserInfoUtils. The request below crops it
            // to a circle, sends the header from getUserAgent, and falls back to the default head
            // drawable.
            val userIcon = UserInfoUtils.getAvatarUrl(entity.userId)
            Column(
                modifier = Modifier.padding(vertical = 10.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                val imageRequest = ImageRequest.Builder(LocalContext.current)
                    .data(userIcon)
                    .transformations(CircleCropTransformation())
                    .headers(getUserAgent())
                    .placeholder(R.drawable.icon_user_default_head)
                    .error(R.drawable.icon_user_default_head)
                    .fallback(R.drawable.icon_user_default_head)
                    .build()
                Image(
                    painter = rememberImagePainter(
                        imageRequest,imageLoader = LocalImageLoader.current),
                    contentDescription = "",
                    modifier = Modifier
                        .size(20.dp)
                        .clip(shape = CircleShape),
                    contentScale = ContentScale.Crop,
                )
            }

            // weight(1f) lets the name take the remaining width and ellipsize, which keeps the
            // counts at the row's end.
            Text(
                text = entity.userName,
                color = colorResource(R.color.font_album_hits),
                modifier = Modifier
                    .padding(start = 10.dp, top = 13.dp, bottom = 13.dp)
                    .weight(1f),
                fontSize = 11.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }

        // A blank hits or collectCount is shown as 0. Any other value goes through
        // DataConvertUtils.formatCountString before it is inserted into the string resource.
        if (entity.review == 1) {
            Text(
                text = stringResource(
                    id = R.string.album_hit_count,
                    if (StringUtils.isBlank(entity.hits)) "0" else DataConvertUtils.formatCountString(
                        entity.hits
                    )
                ),
                color = colorResource(R.color.font_album_hits),
                modifier = Modifier
                    .padding(
                        top = 15.dp,
                        bottom = 13.dp
                    ),
                fontSize = 10.sp,

                )
            // The 20dp gap separates the hit count from the collect count.
            Spacer(modifier = Modifier.width(20.dp))
            Text(
                text = stringResource(
                    id = R.string.album_collect_count,
                    if (StringUtils.isBlank(entity.collectCount)) "0" else DataConvertUtils.formatCountString(
                        entity.collectCount
                    )
                ),
                color = colorResource(R.color.font_album_hits),
                modifier = Modifier
                    .padding(
                        top = 15.dp,
                        bottom = 13.dp
                    ),
                fontSize = 10.sp,

                )
        } else {
            // Any review value other than 1 shows this label in its own colour instead of the two
            // counts.
            Text(
                text = "审核中",
                color = colorResource(R.color.album_review_text),
                modifier = Modifier
                    .padding(
                        top = 15.dp,
                        bottom = 15.dp
                    ),
                fontSize = 10.sp
            )
        }
    }
}

/**
 * Used as the pixel width of the cover image request. 30.dp.value.toInt() is the plain number 30,
 * which is subtracted directly from the ScreenUtils screen width.
 */
fun getCoverWidth() = ScreenUtils.getScreenWidth(AppProxyUtils.getContext()) - 30.dp.value.toInt()

/**
 * Builds a Headers object with a single User-Agent entry shaped like the platform's Dalvik agent
 * string, filled in from DeviceUtils. For OS version 12, model M1 and build id B1 it yields
 * Dalvik/2.1.0 (Linux; U; Android 12; M1 Build/B1).
 */
fun getUserAgent(): Headers {
    val builder = Headers.Builder()
    val userAgent = "Dalvik/2.1.0 (Linux; U; Android " +
            DeviceUtils.getOsVersion() +
            "; " +
            DeviceUtils.getModel() +
            " Build/" +
            DeviceUtils.getBuildId() +
            ")"
    builder.add("User-Agent", userAgent)
    return builder.build()
}
