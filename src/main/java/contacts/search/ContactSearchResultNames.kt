/*
 * Turns each ContactSearchResult case into a fixed string that repeats its class name.
 */
package contacts.search

import de.priviza.app.satellite.app.contacts.ContactSearchResult

object ContactSearchResultNames {
  /**
   * With no else branch, this when expression must cover every case.
   */
  fun toResultName(result: ContactSearchResult): String = when (result) {
    is ContactSearchResult.NoContactsFoundOrEmptyQuery -> "NoContactsFoundOrEmptyQuery"
    is ContactSearchResult.ContactsFound -> "ContactsFound"
  }
}
