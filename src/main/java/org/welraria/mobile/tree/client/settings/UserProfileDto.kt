/*
 * Profile record in which only cisId is required. Every other field is nullable, and several
 * personal fields are wrapped in RedactableStringDto or RedactableDateDto values that carry a
 * visibility.
 */
package org.welraria.mobile.tree.client.settings

import org.welraria.mobile.tree.client.place.CountryAndStateLocationDto
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class UserProfileDto(
  val cisId: String,
  val contactId: RedactableStringDto?,
  val name: RedactableStringDto?,
  val fullName: FullNameDto?,
  val birthDate: RedactableDateDto?,
  val sex: RedactableStringDto?,
  val location: CountryAndStateLocationDto?,
  val languages: LanguagesDto?,
  val contactInfo: ContactInfoDto?,
  val helperPin: RedactableStringDto?,
  val searchable: ProfileSearchableDto?,
)
