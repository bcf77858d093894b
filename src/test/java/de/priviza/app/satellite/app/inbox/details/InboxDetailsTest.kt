package de.priviza.app.satellite.app.inbox.details

import de.priviza.app.satellite.AppTest
import de.priviza.app.satellite.Screen
import de.priviza.app.satellite.app.inbox.EventNavigationArgs
import de.priviza.app.satellite.core.domain.inbox.details.model.InboxDetailUiModel
import org.junit.Test
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.parametersOf

class InboxDetailsTest : AppTest() {

    private val inbox = """{"accounts": [{"email": "anna@mail.example", "password": "secret1",
        "firstName": "Anna", "lastName": "Berg", "verification": "verified"}],
        "events": [{"account": "anna@mail.example", "type": "call", "direction": "in", "number": "+4930999999",
          "voicemail": {"transcript": "Please call me back", "duration": 12}}]}"""

    private fun voicemails(model: InboxDetailsViewModel) =
        (model.uiState.value.eventState as? InboxDetailsEventsUiState.Loaded)?.events?.values?.flatten()
            ?.filterIsInstance<InboxDetailUiModel.Voicemail>().orEmpty()

    @Test
    fun `a conversation opens with its voicemail and transcription`() {
        state(inbox)
        login("anna@mail.example", "secret1")
        launchMain()
        val model = GlobalContext.get().get<InboxDetailsViewModel> { parametersOf(EventNavigationArgs.CallerId("+4930999999")) }
        check(Screen.waitUntil { voicemails(model).any { it.transcription == "Please call me back" } }) {
            "the voicemail does not load: ${model.uiState.value}"
        }
    }
}
