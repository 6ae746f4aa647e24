-- Source of the base.db asset; the build runs it through sqlite3.
-- Lang 2 is the language shown (Utils.version). Definition holds the HTML as UTF-8 bytes.
CREATE TABLE dictionary (
    _id INTEGER PRIMARY KEY,
    Lang INTEGER NOT NULL,
    Url TEXT,
    Name TEXT NOT NULL,
    Name4Search TEXT,
    Definition BLOB,
    is_favorites INTEGER NOT NULL DEFAULT 0
);

INSERT INTO dictionary (_id, Lang, Url, Name, Name4Search, Definition) VALUES
(1, 2, 'acetone', 'Acetone', 'acetone', CAST('<p>The simplest ketone, (CH<sub>3</sub>)<sub>2</sub>CO: a colourless, volatile solvent.</p>' AS BLOB)),
(2, 2, 'ammonia', 'Ammonia', 'ammonia', CAST('<p>NH<sub>3</sub>, a pungent gas made of <a href="x-data://local11">nitrogen</a> and <a href="x-data://local10">hydrogen</a>.</p>' AS BLOB)),
(3, 2, 'benzene', 'Benzene', 'benzene', CAST('<p>C<sub>6</sub>H<sub>6</sub>, the simplest aromatic ring.</p>' AS BLOB)),
(4, 2, 'calcium', 'Calcium', 'calcium', CAST('<p>Element 20, an alkaline earth metal found in bones and limestone.</p>' AS BLOB)),
(5, 2, 'carbon', 'Carbon', 'carbon', CAST('<p>Element 6, the basis of organic chemistry.</p>' AS BLOB)),
(6, 2, 'carbon-dioxide', 'Carbon dioxide', 'carbon dioxide', CAST('<p>CO<sub>2</sub>: one <a href="x-data://local5">carbon</a> atom bound to two <a href="x-data://local12">oxygen</a> atoms.</p>' AS BLOB)),
(7, 2, 'chlorine', 'Chlorine', 'chlorine', CAST('<p>Element 17, a yellow-green halogen gas.</p>' AS BLOB)),
(8, 2, 'ethanol', 'Ethanol', 'ethanol', CAST('<p>C<sub>2</sub>H<sub>5</sub>OH, the alcohol of wine and beer.</p>' AS BLOB)),
(9, 2, 'helium', 'Helium', 'helium', CAST('<p>Element 2, a noble gas lighter than air.</p>' AS BLOB)),
(10, 2, 'hydrogen', 'Hydrogen', 'hydrogen', CAST('<p>Element 1, the lightest element.</p>' AS BLOB)),
(11, 2, 'nitrogen', 'Nitrogen', 'nitrogen', CAST('<p>Element 7, most of the air we breathe.</p>' AS BLOB)),
(12, 2, 'oxygen', 'Oxygen', 'oxygen', CAST('<p>Element 8, the gas that keeps fires and animals alive.</p>' AS BLOB)),
(13, 2, 'water', 'Water', 'water', CAST('<p>H<sub>2</sub>O: two <a href="x-data://local10">hydrogen</a> atoms and one <a href="x-data://local12">oxygen</a> atom.</p>' AS BLOB)),
(14, 1, 'sauerstoff', 'Sauerstoff', 'sauerstoff', CAST('<p>Element 8.</p>' AS BLOB)),
(15, 1, 'wasser', 'Wasser', 'wasser', CAST('<p>H<sub>2</sub>O.</p>' AS BLOB));
