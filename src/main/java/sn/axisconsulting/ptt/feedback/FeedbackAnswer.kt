package sn.axisconsulting.ptt.feedback

import org.json.JSONObject

/** Réponse au formulaire d'avis ; [survey] dit si elle vient du sondage plutôt que du Profil. */
data class FeedbackAnswer(
    val survey: Boolean,
    val rating: Int = 0,
    val frequency: String = "",
    val comment: String = ""
) {
    fun toJson(): JSONObject = JSONObject()
        .put("survey", survey)
        .put("rating", rating)
        .put("frequency", frequency)
        .put("comment", comment)
}
