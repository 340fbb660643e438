package account

/** The account's consents and checkout options (the marketing slice of the app component). */
internal typealias AccountComponent = app.marketing.MarketingFacade
