/*
 * Keeps the profile screen's stateless pieces as single shared lambdas. Each icon lambda is 28 or
 * 56 dp and carries no content description. Three of them are wrapped by 56 dp RoundBadge lambdas,
 * and one RoundBadge wraps an emoji instead. SampleTag appears twice as separate instances. The
 * file ends with a sample ProfileScreen in the connected state. Only the badge lambdas refer to
 * sibling properties, so the icons and badges are composed together.
 */
package sn.axisconsulting.ptt.ui.jokko

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import sn.axisconsulting.ptt.session.ConnectionStatus

internal object ComposableSingletonsProfileScreenKt {
  /**
   * At 56 dp and tinted onAccent, this icon is sized and colored to sit on an accent background.
   */
  internal val personIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.person,
        contentDescription = null,
        modifier = Modifier.size(56.dp),
        tint = JokkoColors.onAccent,
    )
  }

  internal val usersIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.users,
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = JokkoColors.text,
    )
  }

  /**
   * The sibling icon is read only when this lambda runs during composition, after the object is
   * fully initialized. Declaration order therefore cannot leave the icon null here.
   */
  internal val usersBadge: @Composable () -> Unit = {
    RoundBadge(
        size = 56.dp,
        content = usersIcon,
    )
  }

  internal val feedbackEmoji: @Composable () -> Unit = {
    Text(
        text = "💬",
        style = JokkoType.title.copy(fontSize = 24.sp),
    )
  }

  /**
   * The only badge given an explicit accent background; the others rely on RoundBadge's default.
   */
  internal val feedbackBadge: @Composable () -> Unit = {
    RoundBadge(
        size = 56.dp,
        background = JokkoColors.accent,
        content = feedbackEmoji,
    )
  }

  /**
   * Has the same body as the later SampleTag lambda, but each is its own instance, so either can
   * be changed without affecting the other.
   */
  internal val sampleTag: @Composable () -> Unit = {
    SampleTag()
  }

  internal val slidersIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.sliders,
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = JokkoColors.text,
    )
  }

  internal val slidersBadge: @Composable () -> Unit = {
    RoundBadge(
        size = 56.dp,
        content = slidersIcon,
    )
  }

  internal val secondSampleTag: @Composable () -> Unit = {
    SampleTag()
  }

  /**
   * Matches the 28 dp icons in size, so a loading state can take an icon's place without shifting
   * the layout.
   */
  internal val busyIndicator: @Composable () -> Unit = {
    CircularProgressIndicator(
        modifier = Modifier.size(28.dp),
        color = JokkoColors.accent,
    )
  }

  internal val logoutIcon: @Composable () -> Unit = {
    Icon(
        imageVector = JokkoIcons.logout,
        contentDescription = null,
        modifier = Modifier.size(28.dp),
        tint = JokkoColors.text,
    )
  }

  internal val logoutBadge: @Composable () -> Unit = {
    RoundBadge(
        size = 56.dp,
        content = logoutIcon,
    )
  }

  /**
   * ProfileUi takes a name, a number and ConnectionStatus.CONNECTED; the four callbacks are
   * no-ops.
   */
  internal val preview: @Composable () -> Unit = {
    ProfileScreen(
        ProfileUi("Agent 12", "+15555550101", ConnectionStatus.CONNECTED),
        {},
        {},
        {},
        {},
    )
  }
}
